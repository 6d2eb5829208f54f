/*
 * Puts a draggable Christmas sale button on top of the main activity's root view. A tap logs a
 * click of type christmas, minimizes the player and shows the event splash dialog in Christmas
 * collection mode. The premium LiveData drives a show/hide proxy: the button is hidden while the
 * user is premium and shown when not. The proxy is added to furryOverlays with a cleanup callback
 * that detaches the observer.
 */
package com.valdarix.fling.feature.blackfriday.furry

import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetFurryChristmasOverlayBinding
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.TimeForAdsView
import io.github.hyuwah.draggableviewlib.DraggableView

fun MainActivity.installFurryChristmasOverlay() {
    val overlayBinding =
        WidgetFurryChristmasOverlayBinding.inflate(layoutInflater, binding.rootView, true)
    val view = overlayBinding.root
    val draggableView = DraggableView.Builder(view).build()
    // This cast only succeeds if the root of the Christmas overlay layout is a TimeForAdsView.
    val timeForAdsView = draggableView.view as TimeForAdsView
    timeForAdsView.setOnClickListener {
        analytics.log(AnalyticsEvent("Sale_Button_Clicked", mapOf("type" to "christmas")))
        player.minimize()
        val dialog = EventSplashDialog.newInstance(
            source = "christmas_collection",
            mode = EventOfferMode.ChristmasWithCollectionRef,
        )
        dialog.showSingle(supportFragmentManager, "christmas")
    }

    val proxy = draggableView.asShowHideProxy()
    val observer = Observer<Boolean> { isPremium ->
        if (isPremium) {
            proxy.hide()
        } else {
            proxy.show()
        }
    }
    // The current premium value, if one is already set, is delivered once the activity is started.
    viewModel.isPremium.observe(this, observer)

    furryOverlays.add(Overlay.Christmas, proxy) {
        viewModel.isPremium.removeObserver(observer)
    }
}
