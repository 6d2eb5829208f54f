/*
 * Installs a draggable sale button for a RevenueCat paywall. Its banner image is loaded with Glide
 * from the replacement's image. The RevenueCat entry in furryOverlays is removed before the new
 * button is built. Tapping logs a click tagged with the paywall name, minimizes the player and
 * opens the paywall dialog for subscriptions. Premium state drives a show/hide proxy, which is
 * registered with a callback that stops observing.
 */
package com.valdarix.fling.feature.blackfriday.furry

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetFurryRevenuecatOverlayBinding
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.TimeForAdsView
import io.github.hyuwah.draggableviewlib.DraggableView

internal fun MainActivity.installFurryRevenueCatOverlay(
    paywallName: String,
    furry: RevenueCatPaywallReplacement.FurryReplacement,
) {
    furryOverlays.remove(Overlay.RevenueCat)
    val overlayBinding =
        WidgetFurryRevenuecatOverlayBinding.inflate(layoutInflater, binding.rootView, true)
    // Glide ties the image load to this activity's lifecycle.
    Glide.with(this)
        .load(furry.image)
        .into(overlayBinding.banner)
    val view = overlayBinding.root
    val draggableView = DraggableView.Builder(view).build()
    val timeForAdsView = draggableView.view as TimeForAdsView
    timeForAdsView.setOnClickListener {
        analytics.log(AnalyticsEvent("Sale_Button_Clicked", mapOf("type" to paywallName)))
        player.minimize()
        val dialog = RevenueCatPaywallDialog.newInstance(
            source = "${paywallName}_collection",
            mode = PaywallType.Subscription,
        )
        dialog.showSingle(supportFragmentManager, "RevenueCatPaywallDialog")
    }

    val proxy = draggableView.asShowHideProxy()
    val observer = Observer<Boolean> { isPremium ->
        if (isPremium) {
            proxy.hide()
        } else {
            proxy.show()
        }
    }
    // The observer is removed by the callback passed to furryOverlays.add, not by the lifecycle
    // owner alone.
    viewModel.isPremium.observe(this, observer)

    furryOverlays.add(Overlay.RevenueCat, proxy) {
        viewModel.isPremium.removeObserver(observer)
    }
}
