/*
 * Turns the purple paywall view model's state into analytics events for an offer being viewed,
 * closed or clicked. Each method reads offerInfo from the view model's LiveData state and logs
 * through SwissKnifeAnalytics. A SellBook offer is reported with fixed book fields and bookMeta
 * from its offerObjectId; any other offer is reported as a weekly "violet_woman" subscription,
 * whose price and discount flag depend on whether a discount is present. Only the viewed report
 * waits for state to arrive; the other reports read the current value once and log nothing when it
 * has no offer.
 */
package com.valdarix.fling.feature.purplePaywall.ui

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PurplePaywalAnalytics(
    private val viewModel: PurplePaywallViewModel,
    private val analytics: SwissKnifeAnalytics,
) {

    fun reportOfferViewed(source: String) {
        // Launched in the view model's scope, so if no offer ever arrives, the collection ends
        // only when that scope is cancelled.
        viewModel.viewModelScope.launch {
            viewModel.state.asFlow().collect { state ->
                val offerInfo = state.offerInfo
                // States without an offer are skipped and collection continues, so a later state
                // carrying an offer is still reported.
                if (offerInfo != null) {
                    if (offerInfo.offerType == OfferType.SellBook) {
                        analytics.log {
                            AnalyticsEvent.PremiumOfferViewed(
                                premiumOfferSource = source,
                                period = "",
                                price = "$4.99",
                                isDiscount = false,
                                bookDiscount = true,
                                bookMeta = bookMeta(offerInfo.offerObjectId),
                                offerDesign = "default",
                            )
                        }
                    } else {
                        analytics.log {
                            AnalyticsEvent.PremiumOfferViewed(
                                premiumOfferSource = source,
                                period = "weekly",
                                price = if (offerInfo.discount != null) "$6.99" else "$9.99",
                                isDiscount = offerInfo.discount != null,
                                hasCurrency = false,
                                isTrial = offerInfo.trial == true,
                                offerDesign = "violet_woman",
                                bookDiscount = false,
                            )
                        }
                    }
                    // Only the first state carrying an offer is reported
                    cancel()
                }
            }
        }
    }

    fun reportPaywallClosed(source: String) {
        // If the state is unset or has no offer, this returns without logging.
        val offerInfo = viewModel.state.value?.offerInfo ?: return
        if (offerInfo.offerType == OfferType.SellBook) {
            analytics.log {
                AnalyticsEvent.PremiumOfferClosed(
                    premiumOfferSource = source,
                    period = "",
                    price = "$4.99",
                    hasCurrency = false,
                    isDiscount = false,
                    offerDesign = "default",
                    bookDiscount = true,
                    bookMeta = bookMeta(offerInfo.offerObjectId),
                    isTrial = false,
                    isBuySubscription = false,
                )
            }
        } else {
            analytics.log {
                AnalyticsEvent.PremiumOfferClosed(
                    premiumOfferSource = source,
                    period = "weekly",
                    price = if (offerInfo.discount != null) "$6.99" else "$9.99",
                    isDiscount = offerInfo.discount != null,
                    hasCurrency = false,
                    offerDesign = "violet_woman",
                    bookDiscount = false,
                    isTrial = offerInfo.trial == true,
                )
            }
        }
    }

    fun reportBookBuyClicked(source: String) {
        // The offer type is not checked here, so any offer's offerObjectId is passed to bookMeta.
        val offerInfo = viewModel.state.value?.offerInfo ?: return
        analytics.log {
            AnalyticsEvent.BookBuyClicked(
                source = source,
                book = bookMeta(offerInfo.offerObjectId),
                hasCurrency = false,
                offerDesign = "default",
            )
        }
    }

    fun reportPremiumOfferClicked(source: String) {
        // Subscription fields are logged whatever the offer type, using the same discount-based
        // price rule as the viewed and closed reports.
        val offerInfo = viewModel.state.value?.offerInfo ?: return
        analytics.log {
            AnalyticsEvent.PremiumOfferStartClick(
                premiumOfferSource = source,
                period = "weekly",
                hasCurrency = false,
                bookDiscount = false,
                price = if (offerInfo.discount != null) "$6.99" else "$9.99",
                isDiscount = offerInfo.discount != null,
                isTrial = offerInfo.trial == true,
                offerDesign = "violet_woman",
                isBuySubscription = false,
            )
        }
    }
}
