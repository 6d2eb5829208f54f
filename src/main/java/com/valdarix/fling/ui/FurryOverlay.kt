/*
 * Builds draggable floating widgets inside the activity's furry overlay container and ties each
 * one to a click action and to a LiveData flag that shows or hides it. Each installer inflates its
 * layout straight into binding.furryOverlay, wraps the root in a DraggableView, turns that into a
 * show/hide proxy and registers it in furryOverlays under an Overlay key. Visibility is then
 * driven by observers bound to the activity lifecycle, so they stop delivering once it is
 * destroyed. The entry point adds the time-for-ads widget only when no BlackFriday overlay is
 * registered at call time, so any BlackFriday registration must happen first for that check to
 * take effect.
 */
package com.valdarix.fling.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetFurryCrystalsOverlayBinding
import com.valdarix.fling.databinding.WidgetFurryTimeForAdsOverlayBinding
import com.valdarix.fling.databinding.WidgetFurryWheelOverlayBinding
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.text_books.MiniBookmarkController
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.navigateWithSource
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toAnalyticsSource
import com.valdarix.fling.utils.toSource
import com.valdarix.fling.widget.FurryCrystalsView
import com.valdarix.fling.widget.FurryWheelView
import com.valdarix.fling.widget.TimeForAdsView
import io.github.hyuwah.draggableviewlib.DraggableView

fun MainActivity.installFurryOverlays(binding: ActivityMainBinding) {
    if (!furryOverlays.contains(Overlay.BlackFriday)) {
        installFurryTimeForAdsOverlay()
    }
    installFurryWheelOverlay(binding)
}

/**
 * Установка виджета кристаллов и отображение в зависимости от состояния.
 */
private fun MainActivity.installFurryCrystalsOverlay() {
    val triumphView = WidgetFurryCrystalsOverlayBinding.inflate(
        layoutInflater,
        binding.furryOverlay,
        true
    )
    // Clicks are set on the wrapped root view, which the cast requires to be a FurryCrystalsView.
    val draggable = DraggableView.Builder(triumphView.root).build()
    (draggable.view as FurryCrystalsView).setOnClickListener {
        // The source is read from the current destination before navigating, so both analytics
        // events and the navigation record where the tap happened.
        val type = navController.currentDestination.toSource()
        analytics.apply {
            log(
                AnalyticsEvent.MonetizationRagingCrystalClicked(
                    type
                )
            )
            log(
                AnalyticsEvent.MonetizationPremiumOpened(
                    "raging_crystal",
                    remoteConfig.isVideoPaywallEnabled
                )
            )
        }
        // The player is minimized before moving to the gifts screen.
        player.minimize()
        navController.navigateWithSource(
            type,
            R.id.nav_gifts, bundleOf("page" to 2) // Open the gifts screen on page 2
        )
    }
    val overlay = draggable.asShowHideProxy()
    furryOverlays.add(Overlay.Crystal, overlay)
    // When active, the offer timer is switched on only for an offer that has started and not yet
    // ended, yet the widget is shown in every active case; when inactive, both the timer and the
    // widget are turned off.
    viewModel.isFurryCrystalsActive.observe(this) { isActive ->
        if (isActive) {
            if (viewModel.isOfferStarted()) {
                if (!viewModel.isOfferEnded()) {
                    setOfferTimerActive(true)
                }
            }
            overlay.show()
        } else {
            setOfferTimerActive(false)
            overlay.hide()
        }
    }
}

private fun MainActivity.installFurryTimeForAdsOverlay() {
    val widgetBinding = WidgetFurryTimeForAdsOverlayBinding.inflate(
        layoutInflater,
        binding.furryOverlay,
        true
    )

    // Only RICH_NOVEL changes the layout, tilting the label by 17 degrees; the other app types
    // keep the inflated defaults.
    when (Clone.appType) {
        AppType.LOVELLA -> {
        }

        AppType.DEFAULT -> {
        }

        AppType.RICH_NOVEL -> {
            widgetBinding.furryTimeForAdsText.rotation = 17f
        }

        AppType.MOONLIT -> {
        }

        AppType.AMORA -> {
        }

        AppType.LOVELIT -> {
        }

        AppType.NOIRLIT -> {
        }
    }

    val draggable = DraggableView.Builder(widgetBinding.root).build()

    // Обработка нажатия; виджет скрыт до получения видимости.
    (draggable.view as TimeForAdsView).apply {
        setOnClickListener {
            // A null premium value counts as not premium. Ads are offered when the user still has
            // time left or is premium; otherwise the buy-book sheet opens on its start page.
            if (
                timeBalanceManager.balanceSeconds.toTime() > 0L ||
                viewModel.isPremium.value == true
            ) {
                // Source precedence is a visible player first (mini_player or player), then a
                // visible mini reader, then the last visible fragment that has a view; for
                // example, with the player hidden and the mini reader showing, the source is
                // "mini_reader".
                val source = when {
                    !player.isHidden() -> when {
                        player.isMiniPlayer() -> "mini_player"
                        else -> "player"
                    }

                    !(miniBookmark.target as MiniBookmarkController).isHidden() -> "mini_reader"
                    else -> {
                        // Последний видимый фрагмент как источник
                        supportFragmentManager.fragments
                            .lastOrNull { it.isVisible && !it.isHidden && it.view != null }
                            .toAnalyticsSource()
                    }
                }
                this@installFurryTimeForAdsOverlay.watchAdForTime(
                    "raging",
                    "raging",
                    source,
                    balanceWithAdsModel.canClickAdsButtonUseCase.resoldClickResponseAction()
                )
            } else {
                val d = BuyBookBottomSheetDialog.newInstance(
                    "raging",
                    "no_time_left",
                    "earn_time",
                    initPage = BuyBookPage.Start,
                    wasDiscountEnabled = viewModel.isDiscount()
                )
                d.showSingle(supportFragmentManager, "BuyBookDialog")
            }
        }
        // The widget starts hidden and appears only once furryAdsButtonVisible emits true.
        visibility = View.GONE
    }

    // Получение видимости.
    val overlay = draggable.asShowHideProxy()
    val obs = Observer<Boolean> { isVisible ->
        if (isVisible) {
            overlay.show()
        } else {
            overlay.hide()
        }
    }
    balanceWithAdsModel.furryAdsButtonVisible.observe(this, obs)

    // The trailing block detaches the visibility observer, so whatever runs this overlay's cleanup
    // also stops the LiveData from driving a removed widget.
    furryOverlays.add(Overlay.TimeForAds, overlay) {
        balanceWithAdsModel.furryAdsButtonVisible.removeObserver(obs)
    }

    // Runs only after the widget, its observer and its registration are in place.
    updateRewardOnFurryTime()
}

/**
 * Установка виджета колеса и отображение от состояния.
 */
private fun MainActivity.installFurryWheelOverlay(binding: ActivityMainBinding) {
    val wheelViewBinding = WidgetFurryWheelOverlayBinding.inflate(
        layoutInflater,
        binding.furryOverlay,
        true
    )
    val draggable = DraggableView.Builder(wheelViewBinding.root).build()
    (draggable.view as FurryWheelView).setOnClickListener {
        // With no active discount offer type (null or empty), the tap opens the wheel. Otherwise a
        // paywall opens, and it is the purple hard-offer one only for the WeeklyQuarterlyV2Purple
        // group on MOONLIT.
        if (viewModel.getActiveDiscountOfferType().isNullOrEmpty()) {
            WheelDialog.newInstance("raging")
                .showSingle(supportFragmentManager, "Wheel")
        } else {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyQuarterlyV2Purple && Clone.appType == AppType.MOONLIT) {
                PurpleHardOfferPaywallFragment.newInstance("wheel", "wheel").showSingle(
                    supportFragmentManager,
                    "PurpleHardOfferPaywall"
                )
            } else {
                CombinedPaywallWithDiscount.newInstance("wheel")
                    .showSingle(supportFragmentManager, "paywall")
            }
        }
    }
    val overlay = draggable.asShowHideProxy()
    // Premium is read once here at install time; a null value leaves the overlay as it is.
    if (viewModel.isPremium.value == true) {
        // Исключить колесо для платных пользователей
        overlay.hide()
    }
    furryOverlays.add(Overlay.Wheel, overlay)
    (overlay.target as DraggableView<*>).apply {
        (view as FurryWheelView).apply {
            // The wheel view itself starts GONE, so it stays invisible until isFurryWheelVisible
            // emits true.
            visibility = View.GONE
        }
    }
    viewModel.isFurryWheelVisible.observe(this) { isVisible ->
        if (isVisible) {
            overlay.show()
        } else {
            overlay.hide()
        }
    }
    // Invoked only after the visibility observer is attached.
    viewModel.checkTimerWheelPrizeDiscount()
}
