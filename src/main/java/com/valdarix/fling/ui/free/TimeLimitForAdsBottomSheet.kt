/*
 * Shows a bottom sheet while ads are time-limited: it counts down each second to the next ad and
 * offers a premium subscription whose plan depends on the view model's abPaywallVersion.
 * onCreateView builds the binding, calls setTimeAdsLocked, then starts a Timer whose task reads
 * timeLeftForNextAd off the main thread and posts the text to the UI thread; onDestroyView cancels
 * that timer and clears the binding. subscribeUi wires the continue button and offer text on each
 * premiumProduct emission and closes the sheet once isPremium turns true. The view model is scoped
 * to the parent fragment, so the sheet must be shown from a child fragment manager.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogTimeLimitForAdsBinding
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TimeLimitForAdsBottomSheet : Hilt_TimeLimitForAdsBottomSheet() {

    /**
     * Scoped to the parent fragment so this sheet shares state with it; requireParentFragment
     * throws IllegalStateException if the sheet has no parent fragment.
     */
    private val viewModel: PaywallFreeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Nullable so onDestroyView can release the views; the timer callback checks it for null to
     * detect that the view is gone.
     */
    private var binding: DialogTimeLimitForAdsBinding? = null

    /**
     * A cancelled Timer cannot be scheduled again, so onCreateView creates a new one for each
     * view, and it is cancelled either when the countdown reaches zero or in onDestroyView.
     */
    private var timer: Timer? = null

    companion object {

        /**
         * Takes no arguments, so everything the sheet shows comes from the shared view model.
         */
        fun newInstance(): TimeLimitForAdsBottomSheet {
            return TimeLimitForAdsBottomSheet()
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTimeLimitForAdsBinding.inflate(inflater, container, false)

        // Captured as a non-null local for the listeners and the timer task, which is why the task
        // still checks the field to know whether the view was destroyed.
        val b = binding!!
        timer = Timer()
        b.closeBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Runs on every view creation, before the first tick reads timeLeftForNextAd.
        viewModel.setTimeAdsLocked()
        // Delay 0 and period 1000 ms mean the first tick runs at once and then each second on the
        // Timer's own thread; at a fixed rate, late ticks are run in quick succession to catch up.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Read on the timer thread, so the value shown is the one from the moment of the
                // tick, not from when the UI runnable runs.
                val timeDuration = viewModel.timeLeftForNextAd
                // While the fragment is detached, activity is null and the tick is skipped, but
                // the timer keeps running until cancelled.
                activity?.runOnUiThread {
                    // A runnable posted just before onDestroyView can still run afterwards; this
                    // guard stops it from touching released views.
                    if (!isAdded || binding == null) return@runOnUiThread
                    b.timeLeft.text =
                        getString(R.string.limit_ad_dialog_text_next_ad, msToTimeString(timeDuration))
                    // The text for the last value is set before cancelling, so at 0 ms the sheet
                    // shows msToTimeString(0) and then the ticks stop.
                    if (timeDuration <= 0) {
                        timer?.cancel()
                    }
                }
            }
        }, 0, 1000)
        subscribeUi(b)
        return b.root
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared so no new tick is scheduled against a destroyed
        // view.
        timer?.cancel()
        binding = null
        super.onDestroyView()
    }

    private fun subscribeUi(b: DialogTimeLimitForAdsBinding) {
        // Each emission replaces the click listener, so the button uses the latest offer;
        // abPaywallVersion and freeTrialUsed are read at click time, not at emission time.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { offer ->
            b.continueButton.setOnClickListener {
                // Without a used trial the trial plan id is chosen, otherwise the matching BASE
                // plan; the no_trial versions always use the BASE plan and pass true as the last
                // argument, and an unknown version does nothing on click.
                when (viewModel.abPaywallVersion) {
                    "monthly" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        if (viewModel.freeTrialUsed)
                            SubscriptionFree.MONTH_BASE.basePlanId
                        else
                            SubscriptionFree.MONTH.basePlanId,
                        "time_limit",
                        "monthly",
                        "$9.99",
                        viewModel.freeTrialUsed
                    )

                    "weekly" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        if (viewModel.freeTrialUsed)
                            SubscriptionFree.WEEK_BASE.basePlanId
                        else
                            SubscriptionFree.WEEK.basePlanId,
                        "time_limit",
                        "weekly",
                        "$9.99",
                        viewModel.freeTrialUsed
                    )

                    "weekly_7" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        if (viewModel.freeTrialUsed)
                            SubscriptionFree.WEEK_BASE7.basePlanId
                        else
                            SubscriptionFree.WEEK7.basePlanId,
                        "time_limit",
                        "weekly",
                        "$6.99",
                        viewModel.freeTrialUsed
                    )

                    "weekly_7_no_trial" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        SubscriptionFree.WEEK_BASE7.basePlanId,
                        "time_limit",
                        "weekly",
                        "$6.99",
                        true
                    )

                    "weekly_16" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        if (viewModel.freeTrialUsed)
                            SubscriptionFree.WEEK_BASE16.basePlanId
                        else
                            SubscriptionFree.WEEK16.basePlanId,
                        "time_limit",
                        "weekly",
                        "$15.99",
                        viewModel.freeTrialUsed
                    )

                    "weekly_16_no_trial" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        SubscriptionFree.WEEK_BASE16.basePlanId,
                        "time_limit",
                        "weekly",
                        "$15.99",
                        true
                    )

                    "weekly_no_trial" -> viewModel.launchPremiumPurchase(
                        requireActivity(),
                        SubscriptionFree.WEEK_BASE.basePlanId,
                        "time_limit",
                        "weekly",
                        "$9.99",
                        true
                    )

                    "weekly_discount",
                    "weekly_discount_v2" -> {
                        // Unlike the other versions, the plan id and price string come from the
                        // view model instead of constants.
                        val productWeekKey = viewModel.planIdForWheelDiscount
                        val priceWithoutTrial = viewModel.priceWheelDiscount
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            productWeekKey,
                            "time_limit",
                            "weekly",
                            priceWithoutTrial,
                            viewModel.freeTrialUsed
                        )
                    }

                    "weekly_localized_v1" -> {
                        // When the trial was used the offer is looked up in adjustableFreeOffers,
                        // otherwise in adjustableFlingOffers, matched by base plan id; the first
                        // match wins and none gives null.
                        val flingOffer = if (viewModel.freeTrialUsed) {
                            offer.adjustableFreeOffers().firstOrNull {
                                it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId
                            }
                        } else {
                            offer.adjustableFlingOffers().firstOrNull {
                                it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED.basePlanId
                            }
                        }

                        // The price is the currency label followed by the amount, for example a
                        // label "€" and an amount "4.99" give "€4.99"; with no matching offer it
                        // becomes an empty string.
                        val price = flingOffer
                            ?.let { it.currencyLabel + it.amountFromPrice }
                            .orEmpty()

                        // Chosen apart from the lookup above, so the purchase is still launched
                        // with the same plan id when no offer matched and the price is empty.
                        val productWeekKey =
                            if (viewModel.freeTrialUsed) SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId
                            else SubscriptionFree.WEEK_LOCALIZED.basePlanId
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            productWeekKey,
                            "time_limit",
                            "weekly",
                            price,
                            viewModel.freeTrialUsed
                        )
                    }

                    else -> {}
                }
            }
            // Runs on every emission after the listener is set, so the text follows the newest
            // product data.
            offer.updateOffers(b)
        }
        // The dialog is shown through a FragmentCommandEvent whose receiver supplies the fragment
        // manager, so it does not depend on this sheet, which is dismissed right after;
        // dismissAllowingStateLoss also works after state is saved.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent { fragmentManager ->
                    PremiumReceivedDialog.newInstance().showSingle(fragmentManager, "No Ads")
                })
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Walks every fling offer and updates the UI only where the offer's base plan id matches the
     * current abPaywallVersion; when several offers match, the one later in the list writes the
     * text last.
     */
    private fun SubscriptionStoreItem.updateOffers(b: DialogTimeLimitForAdsBinding) {
        val allOffers = this.adjustableFlingOffers()
        allOffers.forEach { offer ->
            when (offer.offer.basePlanId) {
                SubscriptionFree.WEEK.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }

                SubscriptionFree.WEEK7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }

                SubscriptionFree.WEEK16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }

                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_no_trial") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_BASE7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7_no_trial") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_BASE16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16_no_trial") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = false)
                    }
                }

                // Both localized plan ids match weekly_localized_v1, one without trial and one
                // with trial unless it was used, so their order in the list decides which text
                // remains.
                SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = false)
                    }
                }

                SubscriptionFree.WEEK_LOCALIZED.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        b.updateOfferUi(priceWeek = offer.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }

                // Both discount plan ids are handled the same way; the WEEK_BASE offer from the
                // same list is the undiscounted week that the price is compared against.
                SubscriptionFree.WEEK_DISCOUNT.basePlanId,
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    val weekWithoutTrialData =
                        allOffers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }
                    // The old price is shown only while the wheel discount is enabled, and is null
                    // if no WEEK_BASE offer exists.
                    if (setOf("weekly_discount", "weekly_discount_v2").contains(viewModel.abPaywallVersion)) {
                        b.updateOfferUi(
                            priceWeek = viewModel.getStartWeekPrice(offer, weekWithoutTrialData),
                            withTrial = !viewModel.freeTrialUsed,
                            oldPriceWeek = if (viewModel.isWheelDiscountEnable) {
                                weekWithoutTrialData?.startWeekPrice()
                            } else {
                                null
                            }
                        )
                    }
                }

                SubscriptionFree.MONTH.basePlanId -> {
                    if (viewModel.abPaywallVersion == "monthly") {
                        // The price goes in as priceMonth, so updateOfferUi picks the month
                        // wording for the terms.
                        b.updateOfferUi(priceMonth = offer.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }
            }
        }

    }

    /**
     * priceWeek takes precedence over priceMonth; when both are null only formatOfferPrice is
     * called and the terms are left unchanged.
     */
    private fun DialogTimeLimitForAdsBinding.updateOfferUi(
        priceWeek: String? = null,
        priceMonth: String? = null,
        withTrial: Boolean,
        oldPriceWeek: String? = null,
    ) {
        val context = this.root.context

        val offerText = formatOfferPrice(
            context,
            priceWeek,
            priceMonth,
            withTrial,
            oldPriceWeek
        )
        // A null result from formatOfferPrice keeps the previous subText instead of blanking it.
        if (offerText != null) {
            subText.text = offerText
        }
        // Holds the price shown in the terms, not a day count; it is null only when neither price
        // was given.
        val termsDays = priceWeek ?: priceMonth
        if (termsDays != null) {
            val termsPeriod = getString(
                if (priceWeek != null) {
                    R.string.week_for_terms
                } else {
                    R.string.month_for_terms
                }
            )
            // The template is chosen by withTrial, so the same price and period fill either the
            // trial or the no-trial terms text in subTerms.
            formatTermsOfUse(
                subTerms,
                termsDays,
                termsPeriod,
                if (withTrial) {
                    R.string.remove_ads_dialog_terms_of_use
                } else {
                    R.string.remove_ads_dialog_terms_of_use_without_trial
                }
            )
        }
    }
}
