/*
 * Builds the callbacks that react to the outcome of an ad watch, given success, reward amount, ad
 * manager status and ad sequence. On success with the Internal sequence, the callback posts a
 * FragmentCommandEvent that shows a paywall, and in makeWatchAdListener a TimeRewardDialog is then
 * posted from the paywall's dismiss listener or from showSingle's trailing lambda. Other successes
 * in makeWatchAdListener show the TimeRewardDialog directly and log TimeEarnFinished. Failures log
 * AdsNotAvailableViewed and show a snackbar error. Each call of either callback ends by posting an
 * AdWatchEvent.
 */
package com.valdarix.fling.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.toAnalyticsAdType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.withOneShotDismissEventListener
import org.greenrobot.eventbus.EventBus

class UiCommon {
    /**
     * Everything sits in the companion object, so callers use these members without an instance,
     * and no state is shared between calls.
     */
    companion object {
        /**
         * A null status and any status not listed fall to "unknown"; for example, NoFill gives
         * "nofill", while Ready gives "loaded" rather than "ready".
         */
        fun AdManagerStatus?.toAnalyticsValue(): String = when(this) {
            AdManagerStatus.Loading -> "loading"
            AdManagerStatus.Ready -> "loaded"
            AdManagerStatus.NoFill -> "nofill"
            else -> "unknown"
        }

        /**
         * The timer is turned off for this offer. onReward is wired to the dismiss listener
         * registered under the given key, and fallback is handed to showSingle as its trailing
         * lambda.
         */
        private fun showHardOfferPaywall(
            fm: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onReward: () -> Unit,
            fallback: () -> Unit
        ) {
            // source and offerType are both "internal_ad", matching the source given to
            // PurplePaywallDialog below.
            PurpleHardOfferPaywallFragment.newInstance(
                source = "internal_ad",
                offerType = "internal_ad",
                enableTimer = false,
            )
                .withOneShotDismissEventListener(
                    fm,
                    key = "PurpleHardOfferPaywall.FlingPaywallAdsManager::showAd",
                    listenerLifecycleOwner = lifecycleOwner
                ) { _, _ ->
                    onReward()
                }
                .showSingle(fm, "PurpleHardOffer") {
                    // Whether this runs depends on showSingle, so callers that must reward in
                    // every case pass the same action for both onReward and fallback.
                    fallback()
                }
        }

        /**
         * Create ad watch listener that will show SnackBar's with errors and User Feedback.
         * Use it when you need produces Feedback with regard to Ad Watch results
         */
        fun makeWatchAdListener(
            analytics: SwissKnifeAnalytics,
            source: String,
            generalSourceType: String,
            contentType: String,
            barAnchorView: View,
            playerWasPaused: Boolean = false,
            bookId: String? = null,
            lifecycleOwner: LifecycleOwner,
            errorMessage: String,
            subGroup: FreeSubGroup?
        ) = { success: Boolean, reward: Long, adManagerStatus: AdManagerStatus, sequence: FlingAdSequence? ->
            if (success) {
                // Only the Internal sequence goes through a paywall; a null sequence and any other
                // sequence take the branch that shows the reward dialog at once.
                if (sequence == FlingAdSequence.Internal) {
                    // The UI work is wrapped in a FragmentCommandEvent, so the handler of that
                    // event supplies the FragmentManager fm and this lambda never holds one
                    // itself.
                    EventBus.getDefault().post(FragmentCommandEvent { fm ->
                        if (subGroup == FreeSubGroup.WeeklyQuarterlyV2Purple && Clone.appType == AppType.MOONLIT) {
                            // The hard offer is chosen only when the subgroup is
                            // WeeklyQuarterlyV2Purple and the app type is MOONLIT together. Both
                            // callbacks post the same reward dialog, so it follows whichever path
                            // fires.
                            showHardOfferPaywall(
                                fm,
                                lifecycleOwner,
                                onReward = {
                                    EventBus.getDefault().post(FragmentCommandEvent {
                                        // The dialog is posted as a fresh FragmentCommandEvent
                                        // instead of reusing fm, so it gets the FragmentManager
                                        // supplied when that new event is handled.
                                        TimeRewardDialog.newInstance(reward)
                                            .showSingle(it, "TimeReward")
                                    })
                                },
                                fallback = {
                                    EventBus.getDefault().post(FragmentCommandEvent {
                                        TimeRewardDialog.newInstance(reward)
                                            .showSingle(it, "TimeReward")
                                    })
                                }
                            )
                        } else {
                            // All other subgroup and app type pairs get the subscription paywall,
                            // shown under the tag "PurpleWoman".
                            PurplePaywallDialog.newInstance(
                                source = "internal_ad",
                                mode = PurplePaywallOfferMode.SellSubscription,
                            )
                                .withOneShotDismissEventListener(
                                    fm,
                                    key = "PurplePaywall.FlingPaywallAdsManager::showInternalAd",
                                    listenerLifecycleOwner = lifecycleOwner,
                                ) { _, _ ->
                                    EventBus.getDefault().post(FragmentCommandEvent {
                                        // The reward dialog appears only after the paywall is
                                        // dismissed, so the user sees the offer before the time
                                        // reward.
                                        TimeRewardDialog.newInstance(reward)
                                            .showSingle(it, "TimeReward")
                                    })
                                }
                                .showSingle(fm, "PurpleWoman") {
                                    // The same reward dialog is also posted from showSingle's
                                    // trailing lambda, which matches what the hard-offer path does
                                    // with its fallback.
                                    EventBus.getDefault().post(FragmentCommandEvent {
                                        TimeRewardDialog.newInstance(reward)
                                            .showSingle(it, "TimeReward")
                                    })
                                }
                        }
                    })
                } else {
                    EventBus.getDefault().post(FragmentCommandEvent { fm ->
                        TimeRewardDialog.newInstance(reward).showSingle(fm, "TimeReward")
                    })
                }
                // This is logged while the callback is still running, not after the paywall
                // closes. For example, the Internal sequence gives rewarded false and both
                // purchase flags true. A null sequence gives rewarded true and a null offer value.
                analytics.log {
                    // bookMeta is called only when bookId is non-null; otherwise the meta info is
                    // null.
                    AnalyticsEvent.TimeEarnFinished(
                        timeEarnDialogSource = source,
                        timeEarnDialogGeneralSource = generalSourceType,
                        timeEarnDialogTypeRewarded = sequence != FlingAdSequence.Internal,
                        timeEarnDialogTypePurchaseSubscription = sequence == FlingAdSequence.Internal,
                        timeEarnDialogTypePurchaseGems = sequence == FlingAdSequence.Internal,
                        timeEarnDialogChapterType = contentType,
                        timeEarnDialogRewardValue = reward,
                        timeEarnDialogOfferValue = sequence?.toAnalyticsAdType(),
                        timeEarnDialogEventMetaInfo = bookId?.let { bookMeta(it) }
                    )
                }
            } else {
                // Both branches fall through to posting AdWatchEvent with the ad's outcome.
                analytics.log(
                    AnalyticsEvent.AdsNotAvailableViewed(
                        timeEarnDialogSource = source,
                        adsNotAvailableViewedAttempted = adManagerStatus.toAnalyticsValue()
                    )
                )
                // The snackbar is anchored on barAnchorView and shows the caller's errorMessage
                // text unchanged.
                FlingSnackbar(barAnchorView)
                    .showError(errorMessage)
            }
            EventBus.getDefault().post(AdWatchEvent(success, playerWasPaused))
        }

        /**
         * This returns a callback with the same parameter shape as makeWatchAdListener, but it has
         * no generalSourceType or contentType and logs no TimeEarnFinished. On success it grants
         * no reward dialog of its own.
         */
        @Suppress("UNUSED")
        fun makeWatchAdForSpinListener(
            analytics: SwissKnifeAnalytics,
            source: String,
            barAnchorView: View,
            playerWasPaused: Boolean = false,
            bookId: String? = null,
            lifecycleOwner: LifecycleOwner,
            errorMessage: String,
            subGroup: FreeSubGroup?
        ) = { success: Boolean, reward: Long, adManagerStatus: AdManagerStatus, sequence: FlingAdSequence? ->
            if (success) {
                // A success with any sequence other than Internal does nothing here beyond the
                // final AdWatchEvent.
                if (sequence == FlingAdSequence.Internal) {
                    // As in makeWatchAdListener, the FragmentManager comes from whoever handles
                    // the posted event.
                    EventBus.getDefault().post(FragmentCommandEvent { fm ->
                        if (subGroup == FreeSubGroup.WeeklyQuarterlyV2Purple && Clone.appType == AppType.MOONLIT) {
                            // onReward is empty, and fallback only prints "Fallback" to standard
                            // output, so closing the hard offer leads to no further UI.
                            showHardOfferPaywall(
                                fm,
                                lifecycleOwner,
                                onReward = {},
                                fallback = {
                                    System.out.print("Fallback")
                                }
                            )
                        } else {
                            // The dismiss listener body is empty, and showSingle gets no trailing
                            // lambda, so nothing follows this paywall.
                            PurplePaywallDialog.newInstance(
                                source = "internal_ad",
                                mode = PurplePaywallOfferMode.SellSubscription,
                            )
                                .withOneShotDismissEventListener(
                                    fm,
                                    key = "PurplePaywall.FlingPaywallAdsManager::showInternalAd",
                                    listenerLifecycleOwner = lifecycleOwner,
                                ) { _, _ ->
                                }
                                .showSingle(fm, "PurpleWoman")
                        }
                    })
                }
            } else {
                // The failure path matches makeWatchAdListener: the ad manager status is logged
                // through toAnalyticsValue, so a NoFill status is recorded as "nofill".
                analytics.log(
                    AnalyticsEvent.AdsNotAvailableViewed(
                        timeEarnDialogSource = source,
                        adsNotAvailableViewedAttempted = adManagerStatus.toAnalyticsValue()
                    )
                )
                // The snackbar shows the caller's errorMessage, and then control falls through to
                // the AdWatchEvent post below.
                FlingSnackbar(barAnchorView)
                    .showError(errorMessage)
            }
            EventBus.getDefault().post(AdWatchEvent(success, playerWasPaused))
        }
    }
}
