/*
 * Extension functions on ProfileFragment that wire the profile screen's binding to its view
 * models, analytics, billing, ads and remote-config collaborators. setupViewCommon attaches click
 * handlers and sets starting visibility. subscribeUiCommon registers LiveData observers that keep
 * switches, the sign-in block, the logout buttons, the no-ads row and the cancel-subscription row
 * in step with state. Both functions write the no-ads row's visibility, so whichever runs last
 * wins. A tap on the no-ads row goes to onNoAds, which picks a paywall from the A/B groups. Auth
 * state changes pass through changeStateAuthMethsUi, which toggles the sign-in block, the logout
 * buttons and the loader together.
 */
package com.valdarix.fling.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible

import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.periodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.FragmentProfileBinding
import com.valdarix.fling.feature.auth.ActionAuthEnum
import com.valdarix.fling.feature.auth.reportEvent
import com.valdarix.fling.feature.auth.UiStateAuth
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.edit_preferences.EditPreferencesFragment
import com.valdarix.fling.feature.localization.ChangeLanguageDialog
import com.valdarix.fling.feature.parent_mode.ParentModeActivateDialog
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.feature.support.SupportFragment
import com.valdarix.fling.ui.free.RemoveAdsBuyBookDialog
import com.valdarix.fling.ui.free.RemoveAdsDialog
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedFlowDialog
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.toUri
import com.valdarix.fling.utils.IntentUtils
import com.valdarix.fling.utils.open
import com.valdarix.fling.utils.showSingle
import com.revenuecat.purchases.Store

/**
 * Expects the live view binding; listeners call requireContext or requireActivity when tapped, so
 * taps only work while the fragment is attached.
 */
fun ProfileFragment.setupViewCommon(b: FragmentProfileBinding) {
    b.profilePrivacyPolicy.setOnClickListener {
        getString(R.string.app_privacy_policy).toUri().open(requireContext())
    }
    b.profileTermsOfUse.setOnClickListener {
        getString(R.string.app_terms_of_use).toUri().open(requireContext())
    }
    // Logs the switch's new checked state, then sends the user to the system notification settings
    // for this app instead of changing any setting here.
    b.profileMaturePushNotificationSwitch.setOnClickListener {
        analytics.log(AnalyticsEvent.ProfileNotificationsChanged(b.profileMaturePushNotificationSwitch.isChecked))
        openSettingsNotification(requireContext())
    }
    b.profileParentMode.setOnClickListener {
        ParentModeActivateDialog().showSingle(parentFragmentManager, "parent mode")
    }
    b.profileMatureContentSwitch.setOnClickListener {
        val newState = b.profileMatureContentSwitch.isChecked
        analytics.log(AnalyticsEvent.ProfileMatureContentChanged(newState))
        viewModel.setMatureContentEnabled(newState)
    }
    b.profileClearCache.setOnClickListener {
        ClearCacheDialog().showSingle(parentFragmentManager, "Clear Cache")
    }
    b.profileSupport.setOnClickListener {
        SupportFragment().showSingle(parentFragmentManager, "Support Fragment")
    }
    b.profileEditPreferences.setOnClickListener {
        EditPreferencesFragment().showSingle(parentFragmentManager, "Edit preference")
    }

    // A null group value also counts as different from Default, so the row is shown in that case;
    // the isPremium observer later recomputes this.
    b.noAds.isVisible =
        remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.Default

    b.noAds.setOnClickListener {
        onNoAds()
    }

    // The comparison with true treats a null answer as non-GDPR, which hides the row.
    b.profileManagePrivacy.isVisible = adsManager.isGDPRUser() == true
    b.profileManagePrivacy.setOnClickListener {
        // A detached fragment has no activity, and the tap is then ignored instead of throwing.
        val activity = activity ?: return@setOnClickListener
        adsManager.showGdprConsentFlow(activity)
    }
    // Copies viewModel.appVersion to the clipboard under a localized label, then confirms with a
    // short toast.
    b.profileVersionItem.setOnClickListener {
        val clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(
            resources.getString(R.string.profile_dialog_text_app_version),
            viewModel.appVersion
        )
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.profile_dialog_toast_copied),
            Toast.LENGTH_SHORT
        ).show()
    }
    b.blockAuthMethods.titleAuth.text = getString(R.string.profile_dialog_text_please_auth)
    b.blockAuthMethods.titleAuth.isVisible = true

    b.blockAuthMethods.authGoogle.textButton.isAllCaps = true
    b.blockAuthMethods.authGoogle.root.setOnClickListener {
        analytics.reportEvent("Authorize_Clicked", "profile", "google")
        viewModel.getResponseOneTap()
    }
    b.blockAuthMethods.authApple.setOnClickListener {
        analytics.reportEvent("Authorize_Clicked", "profile", "apple")
    }
    b.blockAuthMethods.authFacebook.setOnClickListener {
        analytics.reportEvent("Authorize_Clicked", "profile", "facebook")
    }
    b.btnLogOut.setOnClickListener {
        analytics.reportEvent("Profile_Logout_Clicked")
        showConfirm(ActionAuthEnum.LOG_OUT)
    }
    b.btnDeleteAcc.setOnClickListener {
        analytics.reportEvent("Profile_DeleteAccount_Clicked")
        showConfirm(ActionAuthEnum.DELETE_ACCOUNT)
    }
    b.profileCancelSubs.setOnClickListener {
        analytics.log(AnalyticsEvent.ProfileCancelSubscriptionClicked())
        val activity = requireActivity()
        // Stripe and promotional entitlements open the Stripe client portal; every other source,
        // Play included, opens the Play Store cancel screen.
        when (billingService.getPremiumStatusMerger().getPremiumStatusSource()) {
            Store.STRIPE,
            Store.PROMOTIONAL -> {
                with(IntentUtils) { activity.openStripeClientPortal() }
            }

            else -> {
                with(IntentUtils) { activity.openAppPlayStoreCancelSubs() }
            }
        }
    }
    // The language row is wired only when a locale change is offered; otherwise GONE removes it
    // from the layout entirely.
    when (localeUseCase.isChangeLocaleAvailable()) {
        true -> {
            b.profileLanguage.visibility = View.VISIBLE
            b.profileLanguage.setOnClickListener {
                ChangeLanguageDialog.newInstance("profile")
                    .showSingle(parentFragmentManager, "Change language")
            }
        }

        false -> {
            b.profileLanguage.visibility = View.GONE
        }
    }
}

/**
 * A RevenueCat Subscription paywall, when configured, takes priority over every offer group.
 * Otherwise the offer group picks the dialog. Unlike setupViewCommon, all of these dialogs go to
 * childFragmentManager.
 */
fun ProfileFragment.onNoAds() {
    val paywallConfiguration = remoteConfig.abTests.paywallGroup.value
        ?.getPaywallConfiguration(remoteConfig.remoteConfig)

    // The paywall configuration's downgrade group wins; if the configuration or that group is
    // null, the free-sub group is used.
    val offerGroup = paywallConfiguration?.downgradeSubscriptionGroup
        ?: remoteConfig.abTests.freeSubGroup.value

    // Null when the paywall group is missing, when no configuration is built, or when no
    // Subscription entry exists for appLocalStorage. For example, a null paywallGroup gives a null
    // configuration, so control takes the legacy offer branches below.
    if (paywallConfiguration?.getConfiguration(appLocalStorage, PaywallType.Subscription) == null) {
        when (offerGroup) {
            FreeSubGroup.WeeklySellBooksBlackFriday -> {
                EventSplashDialog.newInstance(
                    "profile",
                    EventOfferMode.BlackFridayWithBook
                ).showSingle(
                    childFragmentManager,
                    "BlackFriday",
                )
            }

            FreeSubGroup.WeeklySellBooksChristmas -> {
                EventSplashDialog.newInstance(
                    "profile",
                    EventOfferMode.ChristmasWithBook
                ).showSingle(
                    childFragmentManager,
                    "Christmas",
                )
            }

            FreeSubGroup.WeeklyDiscountSellbooks -> {
                RemoveAdsBuyBookDialog.newInstance(
                    forTime = false,
                    offerType = "profile",
                    wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer()
                ).showSingle(
                    childFragmentManager,
                    "offer for ads",
                )
            }

            // This branch and WeeklyDiscountQuarterly behave the same: they log the ads-annoying
            // event, then open the combined flow with the wheel-discount flag.
            FreeSubGroup.WeeklyYearlySubV1 -> {
                reportPremiumOfferAdsAnnoyingViewed()
                RemoveAdsCombinedFlowDialog.newInstance(
                    "profile",
                    viewModel.isWheelDiscountEnableForOffer()
                ).showSingle(childFragmentManager, "offer for ads")
            }

            FreeSubGroup.WeeklyDiscountQuarterly -> {
                reportPremiumOfferAdsAnnoyingViewed()
                RemoveAdsCombinedFlowDialog.newInstance(
                    "profile",
                    viewModel.isWheelDiscountEnableForOffer()
                ).showSingle(childFragmentManager, "offer for ads")
            }

            FreeSubGroup.WeeklyDiscountSellBooksV2purple, FreeSubGroup.WeeklyV2purple -> {
                PurplePaywallDialog.newInstance(
                    "profile",
                    PurplePaywallOfferMode.SellSubscription
                )
                    .showSingle(childFragmentManager, "PurpleWoman")
            }

            // Only the MOONLIT clone gets the hard-offer fragment; other apps fall back to
            // RemoveAdsDialog without logging an event.
            FreeSubGroup.WeeklyQuarterlyV2Purple -> {
                if (Clone.appType == AppType.MOONLIT) {
                    PurpleHardOfferPaywallFragment.newInstance("profile", "profile")
                        .showSingle(childFragmentManager, "PurpleHardOfferPaywall")
                } else {
                    RemoveAdsDialog.newInstance(
                        forTime = false,
                        offerType = "profile"
                    ).showSingle(childFragmentManager, "offer for ads")
                }
            }

            else -> {
                // Default, a null group and any group not listed above land here, and this is the
                // only branch that logs PremiumOfferViewed.
                reportPremiumOfferViewed()
                RemoveAdsDialog.newInstance(
                    forTime = false,
                    offerType = "profile"
                ).showSingle(childFragmentManager, "offer for ads")
            }
        }
    } else {
        RevenueCatPaywallDialog.newInstance(
            "profile",
            PaywallType.Subscription
        ).showSingle(
            childFragmentManager,
            "RevenueCatPaywallDialog"
        )
    }
}

/**
 * Always logs a fullscreen placement with the flag set to false; it ignores the offer group.
 */
private fun ProfileFragment.reportPremiumOfferAdsAnnoyingViewed() {
    analytics.log(
        AnalyticsEvent.PremiumOfferAdsAnnoyingViewed(
            "fullscreen",
            false,
        ),
    )
}

/**
 * Builds the offer-viewed event from the paywall view model's current values.
 */
private fun ProfileFragment.reportPremiumOfferViewed() {
    analytics.log(
        AnalyticsEvent.PremiumOfferViewed(
            premiumOfferSource = "profile",
            period = remoteConfig.abTests.freeSubGroup.value?.periodType.orEmpty(),
            price = paywallViewModel.getPriceOfferForAnalytics(),
            isDiscount = paywallViewModel.isWheelDiscountEnable,
            isTrial = !paywallViewModel.freeTrialUsed,
            isAdBreak = paywallViewModel.isAdBreakActive,
            adBreakType = paywallViewModel.adBreakedType,
            isAdsPlus = paywallViewModel.isAdsPlus,
        )
    )
}

/**
 * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and must be
 * registered after the view exists.
 */
fun ProfileFragment.subscribeUiCommon(b: FragmentProfileBinding) {
    b.profileVersionText.text = viewModel.appVersion

    viewModel.matureContent.observe(viewLifecycleOwner) {
        b.profileMatureContentSwitch.isChecked = it
    }
    viewModel.premiumProduct.observe(viewLifecycleOwner) { }
    // Hidden for premium users or when the no-subs test is active. It is recomputed on each
    // isPremium emission and overrides the value set in setupViewCommon.
    paywallViewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
        b.noAds.isVisible = !isPremium && !paywallViewModel.getNoSubsAbTest()
    }

    // Shown only for an active subscription outside the no-subs test.
    paywallViewModel.isActiveSubs.observe(viewLifecycleOwner) { isActiveSubs ->
        b.profileCancelSubs.isVisible = isActiveSubs && !paywallViewModel.getNoSubsAbTest()
    }


    // Anonymous users see the sign-in methods; signed-in users see the logout and delete buttons
    // instead.
    viewModel.anonymUser.observe(viewLifecycleOwner) { isAnonymUser ->
        b.blockAuthMethods.root.isVisible = isAnonymUser
        b.buttonsLogout.isVisible = !isAnonymUser
    }

    // Only non-null sign-in results are passed to launch, so a cleared result does nothing.
    viewModel.beginSignInResult.observe(viewLifecycleOwner) {
        if (it != null)
            launch(it)
    }

    viewModel.authState.observe(viewLifecycleOwner) { state ->
        when (state) {
            is UiStateAuth.Loading -> {
                changeStateAuthMethsUi(b, isLoading = true)
            }

            is UiStateAuth.Success -> {
                // Reports the provider as google and passes whether the signed-in account is new.
                analytics.reportEvent(
                    "Authorize_Finished",
                    "profile",
                    "google",
                    state.authUser.isNewUser,
                )
                changeStateAuthMethsUi(b, isSuccess = true)
            }

            is UiStateAuth.Failure -> {
                changeStateAuthMethsUi(b, isFailure = true)
                // Falls back to a fixed message when the failure carries no text.
                showError(state.errorMessage ?: "Failed connect account")
            }
        }
    }
    // Only a true value opens the existing-account confirmation; false is ignored.
    viewModel.showExistingAccount.observe(viewLifecycleOwner) { value ->
        if (value) {
            showConfirm(ActionAuthEnum.EXISTING_ACCOUNT)
        }
    }
}

/**
 * Because && binds tighter than ||, the block hides when loading, or on success without failure.
 * Traces: Loading gives block INVISIBLE, logout INVISIBLE, loader VISIBLE. Success gives block
 * INVISIBLE, logout VISIBLE, loader GONE. Failure gives block VISIBLE, logout INVISIBLE, loader
 * GONE. A null binding changes nothing.
 */
fun changeStateAuthMethsUi(
    b: FragmentProfileBinding?,
    isLoading: Boolean = false,
    isSuccess: Boolean = false,
    isFailure: Boolean = false,
) {
    b?.blockAuthMethods?.root?.visibility = if (isLoading || isSuccess && !isFailure) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }

    // INVISIBLE keeps the logout buttons' space in the layout; the loader uses GONE and gives its
    // space up.
    b?.buttonsLogout?.visibility = if (isSuccess && !isLoading) View.VISIBLE else View.INVISIBLE
    b?.authLoad?.visibility = if (isLoading) View.VISIBLE else View.GONE
}

/**
 * NEW_TASK lets a non-activity context start the screen, and the package extra tells the settings
 * screen which app to show.
 */
private fun openSettingsNotification(context: Context) {
    Intent()
        .apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        .also { context.startActivity(it) }
}
