/*
 * Installs a bottom ad banner on MainActivity, tears it down, and routes taps on its close button
 * to an offer screen. installBottomAdBanner inflates the banner layout into the activity's root
 * view and builds an AppLovin MaxAdView or a Google AdView, depending on the configured provider.
 * It then stores the binding in adBinding and hands the banner view to ads.initializeBanner.
 * adBinding is the shared state: install returns early while it is set, and destroyBottomAdBanner
 * clears it after destroying the ad view and removing the layout. The close button handler reads
 * the remote config A/B groups at tap time to pick the screen.
 */
package com.valdarix.fling.feature.ads

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.ads.MaxAdView
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetBottomUniversalAdBannerBinding
import com.valdarix.fling.feature.adProviderAbTest.AdProviderAbGroup
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedBottomSheet
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.showSingle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

fun MainActivity.installBottomAdBanner(
    abGroup: AdProviderAbGroup,
    isTrialEnabled: Boolean
) {
    // Repeated calls do nothing while a banner exists, so destroyBottomAdBanner must run before a
    // new banner, for example one with another abGroup, can be built.
    if (adBinding != null) return

    val binding = createBottomAdBannerLayout(abGroup.adManagerConfig)
    adBinding = binding
    adBinding?.apply {
        // adCloseButton is nullable in the binding; when it is absent, no visibility or click
        // handler is set up.
        adCloseButton?.let { setupCloseButton(it, isTrialEnabled) }
        // Finds the view by the id set in createBottomAdBannerLayout, so it is a MaxAdView or an
        // AdView.
        val bannerView = binding.root.findViewById<View>(R.id.bottomAdBannerView)
        bannerView?.let { ads.initializeBanner(it) }
    }
}

fun MainActivity.destroyBottomAdBanner() {
    adBinding?.apply {
        adCloseButton?.visibility = View.GONE
        adCloseButton?.setOnClickListener(null)
        // The id lookup returns a plain View, so destroy is called through a smart cast to each
        // concrete ad type; any other view is only removed with its layout.
        when (val view = root.findViewById<View>(R.id.bottomAdBannerView)) {
            is MaxAdView -> view.destroy()
            is AdView -> view.destroy()
        }
        // Undoes the inflate-with-attach in createBottomAdBannerLayout, which put the layout under
        // binding.rootView.
        binding.rootView.removeView(root)
    }
    // Cleared last so that a later installBottomAdBanner gets past its guard.
    adBinding = null
}

private fun MainActivity.setupCloseButton(buttonView: View, isTrialEnabled: Boolean) {
    // Visibility is fixed once, at install: only the Default group hides the button, and a null
    // group value shows it.
    buttonView.visibility =
            if (FreeSubGroup.Default == remoteConfig.abTests.freeSubGroup.value) {
                View.GONE
            } else {
                View.VISIBLE
            }
    buttonView.setOnClickListener {
        // Falls back to an empty period when no free subscription group is set; it is used only by
        // the analytics event in the else branch.
        val period = remoteConfig.abTests.freeSubGroup.value?.let(::getPeriodType) ?: ""
        val paywallType =
            remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)

        // Use the paywall configuration's downgrade subscription group if set, otherwise use freeSubGroup
        val subscriptionGroup = paywallType?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value

        // A non-null configuration here takes precedence over every subscription-group branch
        // below.
        val paywallConfiguration = paywallType?.getConfiguration(appStorage, PaywallType.Subscription)
        when {
            paywallConfiguration != null -> {
                RevenueCatPaywallDialog.newInstance(
                    "banner",
                    PaywallType.Subscription
                ).showSingle(supportFragmentManager, "RevenueCatPaywallDialog")
            }
            else -> when (subscriptionGroup) {
                // Both groups share the combined sheet, and the annoying-ads event is logged
                // before it is shown.
                FreeSubGroup.WeeklyYearlySubV1,
                FreeSubGroup.WeeklyDiscountQuarterly -> {
                    reportPremiumOfferAdsAnnoyingViewed()
                    RemoveAdsCombinedBottomSheet.newInstance(
                        viewModel.isDiscount(),
                        "banner"
                    ).showSingle(supportFragmentManager, "offer for ads")
                }

                FreeSubGroup.WeeklyDiscountSellbooks -> {
                    BuyBookBottomSheetDialog.newInstance(
                        sourcePurchase = "banner",
                        sourceDialog = "banner",
                        offerType = "banner",
                        initPage = BuyBookPage.ChooseOption,
                        wasDiscountEnabled = viewModel.isDiscount()
                    ).showSingle(supportFragmentManager, "BuyBookDialog")
                }

                FreeSubGroup.WeeklyQuarterlyV2Purple -> {
                    // Within this group, only the MOONLIT app type gets the hard offer fragment;
                    // every other app type gets the plain remove-ads sheet.
                    if (Clone.appType == AppType.MOONLIT) {
                        PurpleHardOfferPaywallFragment.newInstance(
                            "banner",
                            "banner"
                        ).showSingle(supportFragmentManager, "PurpleHardOfferPaywall")
                    } else {
                        RemoveAdsBottomSheet.newInstance(
                            viewModel.isDiscount(), "banner"
                        )
                            .showSingle(supportFragmentManager, "offer for ads")
                    }
                }

                FreeSubGroup.WeeklySellBooksBlackFriday -> {
                    EventSplashDialog.newInstance(
                        "banner",
                        EventOfferMode.BlackFridayWithBook
                    ).showSingle(supportFragmentManager, "BlackFriday")
                }

                FreeSubGroup.WeeklySellBooksChristmas -> {
                    EventSplashDialog.newInstance(
                        "banner",
                        EventOfferMode.ChristmasWithBook
                    ).showSingle(supportFragmentManager, "Christmas")
                }
                FreeSubGroup.WeeklyDiscountSellBooksV2purple,
                FreeSubGroup.WeeklyV2purple -> {
                    PurplePaywallDialog.newInstance(
                        "banner",
                        PurplePaywallOfferMode.SellSubscription
                    ).showSingle(supportFragmentManager, "PurpleWoman")
                }

                else -> {
                    // A null subscriptionGroup also lands here, and this is the only branch that
                    // logs PremiumOfferViewed.
                    reportPremiumOfferViewed(period, isTrialEnabled)
                    RemoveAdsBottomSheet.newInstance(viewModel.isDiscount(), "banner")
                        .showSingle(supportFragmentManager, "offer for ads")
                }
            }
        }
    }
}

private fun MainActivity.reportPremiumOfferAdsAnnoyingViewed() {
    // Logs with a fixed "popup" source and false, unlike the "banner" source used elsewhere in
    // this handler.
    analytics.log(AnalyticsEvent.PremiumOfferAdsAnnoyingViewed("popup", false))
}

private fun MainActivity.reportPremiumOfferViewed(period: String, isTrialEnabled: Boolean) {
    // Price, discount and ad-break values are read from viewModel at tap time, not at install.
    analytics.log(
        AnalyticsEvent.PremiumOfferViewed(
            premiumOfferSource = "banner",
            period = period,
            price = viewModel.getPriceOfferForAnalytics(),
            isDiscount = viewModel.isDiscount(),
            isTrial = isTrialEnabled,
            isAdBreak = viewModel.isAdBreakActive(),
            adBreakType = viewModel.getAdBreakedType(),
            isAdsPlus = viewModel.adsPlusState.value,
        )
    )
}

private fun MainActivity.createBottomAdBannerLayout(adConfig: AdsManagerConfig): WidgetBottomUniversalAdBannerBinding {
    // attachToRoot is true, so the layout is already inside rootView before the ad view is added.
    val adBannerBinding = WidgetBottomUniversalAdBannerBinding.inflate(
        layoutInflater,
        binding.rootView,
        true
    )

    // Applovin, Waterfall and MultiAdUnit all build a MaxAdView from the Applovin placement; any
    // other provider uses the Admob placement.
    val adView: ViewGroup = when (adConfig.adProvider) {
        in listOf(
            AdProviderType.Applovin,
            AdProviderType.Waterfall,
            AdProviderType.MultiAdUnit
        ) -> {
            val adsBannerId = adConfig.placementsConfig[AdProviderType.Applovin]!!.bannerPlacementIds.first()
            MaxAdView(adsBannerId, this)
        }

        else -> {
            AdView(this).apply {
                adUnitId =
                    adConfig.placementsConfig[AdProviderType.Admob]!!.bannerPlacementIds.first()
                adSize = AdSize.BANNER
            }
        }
    }.apply {
        // This shared id is how installBottomAdBanner and destroyBottomAdBanner find the ad view
        // again.
        id = R.id.bottomAdBannerView
    }

    // Width comes from the constraints and height is a fixed 50dp, the height of AdSize.BANNER.
    val layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        50.dpToPxInt()
    ).apply {
        leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // Ends the banner at the close button's left edge, so the banner fills the space from the
        // parent's left edge up to the button.
        rightToLeft = R.id.ad_close_button
    }

    adBannerBinding.root.addView(adView, layoutParams)
    return adBannerBinding
}
