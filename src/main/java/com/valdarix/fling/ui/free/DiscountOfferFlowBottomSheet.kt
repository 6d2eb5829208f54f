/*
 * Shows a two-step discount offer in a bottom sheet and starts a subscription purchase from it.
 * The first step is a prize card with a countdown, and the second lets the user choose weekly or a
 * longer plan and switch the free trial. All state lives in PaywallFreeViewModel: offerPhase,
 * selectedSub, trialOn, premiumProduct and isPremium. The fragment observes these to redraw, and
 * its click handlers only log analytics and call view-model setters. Store prices reach the screen
 * through updateOffers, which routes each base plan to updateOfferUi and changeTrialText. The
 * wasDiscountEnabled, offerType and start-phase arguments from newInstance are re-read from the
 * bundle wherever they are needed.
 */
package com.valdarix.fling.ui.free

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogDiscountOfferBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFree.QUARTERLY
import com.valdarix.fling.domain.manager.SubscriptionFree.QUARTERLY_DISCOUNT
import com.valdarix.fling.domain.manager.SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL
import com.valdarix.fling.domain.manager.SubscriptionFree.QUARTERLY_WITHOUT_TRIAL
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_BASE
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
import com.valdarix.fling.domain.manager.SubscriptionFree.YEAR
import com.valdarix.fling.domain.manager.SubscriptionFree.YEAR_BASE
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.doubleColorSpanned
import com.valdarix.fling.utils.roundTwo
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Hilt builds this through the generated Hilt_DiscountOfferFlowBottomSheet base. Field injection
 * runs when the fragment attaches, so remoteConfig and analytics are set before onCreate and
 * before any click listener can fire.
 */
@AndroidEntryPoint
class DiscountOfferFlowBottomSheet : Hilt_DiscountOfferFlowBottomSheet() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The helpers that read this field instead
     * of taking a binding parameter use ?. so a call made while no view exists does nothing.
     */
    private var binding: DialogDiscountOfferBinding? = null
    /**
     * Scoped to this fragment, so the phase, selected plan and trial flag outlive a configuration
     * change while the view is rebuilt.
     */
    private val viewModel by viewModels<PaywallFreeViewModel>()
    /**
     * Holds 0 or 1 from the arguments. A value of 1 opens the sheet straight on the plan picker
     * and keeps the back button hidden there.
     */
    private var startPhase: Int = 0

    /**
     * The A/B group in remoteConfig.abTests.freeSubGroup decides which long plan, labels and
     * prices are used throughout this class.
     */
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig
    @Inject
    lateinit var analytics: FlingAnalitycs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is missing, the current value 0 is passed as the default, so the sheet
            // starts on the prize card.
            startPhase = it.getInt(KEY_START_PHASE, startPhase)
        }
        // On a fresh start the view model is moved to the requested phase. After recreation a
        // start phase of 0 leaves whatever phase the view model kept, while a start phase of 1
        // calls goNextPhase again.
        if (savedInstanceState == null || startPhase == 1) changeActivePhase(startPhase)
        // This runs on every onCreate, recreation included. The countdown shown on the prize card
        // comes from viewModel.formattedTime, which subscribeUi observes.
        viewModel.checkAndStartTimer()
    }

    /**
     * Inflates the layout, fills the static texts, attaches all click listeners and then registers
     * the LiveData observers. The listeners read live view-model values when tapped, not the
     * values present at this point.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val binding = DialogDiscountOfferBinding.inflate(inflater, container, false)
        // Kept in the field so changeSelectedSubUi and changeTrialText can reach the views later.
        this.binding = binding

        // The number 30 is passed as the format argument of the prize title string.
        binding.phase1.textPrizeTitle.text = getString(R.string.wheel_dialog_text_prize_discount_title, 30)

        val full = getString(R.string.paywall_screen_text_days_free_then_comma)
        val bold = getString(R.string.paywall_screen_text_days_free)
        // The shorter string is the part inside the full sentence that receives boldColor, and the
        // rest gets thinColor. The view's visibility is driven later by the trialOn observer and
        // updateOfferUi.
        binding.daysFree.text = doubleColorSpanned(
            text = full,
            boldPart = bold,
            thinColor = ContextCompat.getColor(requireContext(), R.color.color_white_60),
            boldColor = ContextCompat.getColor(requireContext(), R.color.free_color)
        )

        // Steps back from the plan picker to the prize card. The phase observer hides this button
        // on the prize card, and also when the sheet opened at phase 1.
        binding.btnBack.setOnClickListener {
            viewModel.goPrevPhase()
        }

        // Only the WeeklyDiscountQuarterly group relabels the second card as three months. Every
        // other group keeps the label from the layout.
        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) binding.textYearly.text = getString(R.string.paywall_screen_text_three_months)

        // The trial switch. The logged onoff value is the state the switch is moving to, because
        // it is the opposite of the current trialOn. For example, if trialOn is false or null,
        // "on" is logged.
        binding.toggle2.setOnClickListener {
            analytics.logEvent(
                AnalyticsEvent.PremiumOfferSwitchClicked(
                    onoff = if(viewModel.trialOn.value == true) "off" else "on"
                )
            )

            // Tapping the weekly card always forces the trial off, so the trial exists only on the
            // long plan. Switching here while weekly is selected therefore also moves the
            // selection to the long plan and logs a price-change event with action "switch".
            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                // An absent or null offerType becomes an empty string, so every event still gets a
                // non-null entry.
                val offerType = arguments?.getString("offerType", "").orEmpty()
                val periodTypeWeek = "weekly"
                // This is empty when the A/B group is null, so the periods list can be ["weekly",
                // ""].
                val periodTypeYear = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val eventPermutations = listOf(
                    periodTypeWeek, periodTypeYear
                )
                // Prices are listed in the same order as the periods: the weekly price first, then
                // the long-plan price.
                val priceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )
                val priceBefore = viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                // This is taken before the change and inverted, so it reports the new trial state.
                // For example, if trialOn is currently false, true is reported and the switch
                // turns the trial on.
                val trialEnabled = viewModel.trialOn.value != true
                val periodType = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()

                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = offerType,
                        periods = eventPermutations,
                        prices = priceChanges,
                        action = "switch",
                        offer = null,
                        paywallVersion = "complex",
                        priceBefore = priceBefore,
                        trialEnabled = trialEnabled,
                        trialUsed = false,
                        periodType = periodType,
                        selectedAll = true
                    )
                )
                // The selection moves to the long plan first, and then the trial flips. Starting
                // from weekly with the trial off, this ends on the long plan with the trial on.
                viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly)
                viewModel.changeSelectedTrial(viewModel.trialOn.value != true)
            } else viewModel.changeSelectedTrial( viewModel.trialOn.value != true)
        }

        // The price-change event is logged only when the selection actually moves from the long
        // plan. A tap on the already selected weekly card logs nothing but still resets the
        // selection and trial below.
        binding.weeklySub.setOnClickListener {
            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                val offerType = arguments?.getString("offerType", "").orEmpty()
                val periodTypeWeek = "weekly"
                val periodTypeYear = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val eventPermutations = listOf(
                    periodTypeWeek, periodTypeYear
                )
                val priceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )
                // The price before the change is read with yearly = false, and the event reports
                // trialEnabled as false and periodType as "weekly".
                val priceBefore = viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true)

                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = offerType,
                        periods = eventPermutations,
                        prices = priceChanges,
                        action = "tap",
                        offer = null,
                        paywallVersion = "complex",
                        priceBefore = priceBefore,
                        trialEnabled = false,
                        trialUsed = false,
                        periodType = "weekly",
                        selectedAll = true
                    )
                )
            }
            // Weekly always ends with the trial off. The selectedSub observer also resets the
            // switch image and note text for this case.
            viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Weekly)
            viewModel.changeSelectedTrial(false)
        }

        // The price-change event is logged only when the selection moves from weekly. The
        // selection then becomes the long plan whatever it was before.
        binding.yearlySub.setOnClickListener {
            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                val offerType = arguments?.getString("offerType", "").orEmpty()
                val periodTypeWeek = "weekly"
                val periodTypeYear = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val eventPermutations = listOf(
                    periodTypeWeek, periodTypeYear
                )
                val priceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )
                val priceBefore = viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                // This reports the current trial flag unchanged. Right after a weekly tap it is
                // false, because that tap forced the trial off.
                val trialEnabled = viewModel.trialOn.value == true
                val periodType = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()

                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = offerType,
                        periods = eventPermutations,
                        prices = priceChanges,
                        action = "tap",
                        offer = null,
                        paywallVersion = "complex",
                        priceBefore = priceBefore,
                        trialEnabled = trialEnabled,
                        trialUsed = false,
                        periodType = periodType,
                        selectedAll = true
                    )
                )
            }
            viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly)
            // The trial keeps its current state, and a null trialOn is sent as false. Passing it
            // through changeSelectedTrial gives the trialOn observer a chance to redraw the
            // long-plan prices.
            viewModel.changeSelectedTrial(viewModel.trialOn.value == true)
        }

        // Logs the closed event with the current selection and trial state, then dismisses the
        // sheet.
        binding.closeBtn.setOnClickListener {
            val offerType = arguments?.getString("offerType", "").orEmpty()
            // The periods list always has two entries: "weekly", then the period type from the A/B
            // group (empty when the group is null).
            val eventPermutations: List<String> = listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty())
            val priceChanges: List<String> = listOf(
                viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
            )

            // This follows the current selection. Any value other than Weekly, null included, uses
            // the long-plan price.
            val priceBefore : String =
                if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true)
                } else {
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                }

            // The trial is reported as enabled when trialOn is true or still null and the trial
            // has not been used before. For example, trialOn null with freeTrialUsed false gives
            // true.
            val trialEnabled: Boolean = viewModel.trialOn.value != false && !viewModel.freeTrialUsed

            val bestPeriodType = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                "weekly"
            } else {
                remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
            }

            // A missing wasDiscountEnabled argument reads as false before the view model decides
            // whether the wheel discount applies.
            val isWheelDiscountEnable = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)

            analytics.logEvent(
                AnalyticsEvent.PremiumOfferClosedComplex(
                    entry = offerType,
                    periods = eventPermutations,
                    prices = priceChanges,
                    paywallVersion = "complex",
                    priceBefore = priceBefore,
                    trialEnabled = trialEnabled,
                    trialUsed = false,
                    bestPeriodType = bestPeriodType,
                    wheelDiscountOnCheckout = isWheelDiscountEnable,
                    offer = null,
                )
            )
            // Allowing state loss lets the close button work even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }



        // Runs after all listeners are attached. The local binding is passed in so the observers
        // need no null checks.
        subscribeUi(binding)

        return binding.root
    }

    /**
     * All observers are tied to viewLifecycleOwner. They stop when the view is destroyed and are
     * registered again with each new view, and each one fires at once if its LiveData already
     * holds a value.
     */
    private fun subscribeUi(binding: DialogDiscountOfferBinding) {
        viewModel.offerPhase.observe(viewLifecycleOwner) { phase ->
            when (phase) {
                // Phase 0 is the prize card held in the phase1 include. The root is tinted black,
                // and the plan picker and back button are hidden.
                0 -> {
                    ViewCompat.setBackgroundTintList(
                        binding.layoutRoot,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                    )
                    binding.phase2.visibility = View.GONE
                    binding.phase1.root.visibility = View.VISIBLE
                    binding.btnBack.visibility = View.GONE
                }

                // Phase 1 clears the tint so the layout's own background shows, then swaps the
                // prize card for the plan picker. Phase values other than 0 and 1 leave the views
                // unchanged.
                1 -> {
                    ViewCompat.setBackgroundTintList(binding.layoutRoot, null)
                    binding.btnBack.visibility =
                        if (startPhase != 0) View.GONE else View.VISIBLE
                    binding.phase1.root.visibility = View.GONE
                    binding.phase2.visibility = View.VISIBLE
                }
            }
        }

        // For weekly, the note text and switch image are reset to the trial-off look, because a
        // weekly tap forces the trial off. The cards are restyled for every value.
        viewModel.selectedSub.observe(viewLifecycleOwner) { sub ->
            if (sub == RemoveAdsFlowDialog.Sub.Weekly) {
                binding.notSureText.text = getString(R.string.paywall_screen_text_not_sure)
                binding.toggle2.setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.toggle_offer_off)
                )
            }
            changeSelectedSubUi(sub)
        }

        viewModel.formattedTime.observe(viewLifecycleOwner) { time ->
            binding.phase1.timerLimitedOffer.text = time
        }

        // Redraws everything that depends on the trial: the note text, the days-free line, the
        // card stroke, the switch image and the card selection. It then reruns updateOffers,
        // because the trial decides which base plans are drawn.
        viewModel.trialOn.observe(viewLifecycleOwner) { isOn ->
            binding.notSureText.text = if (isOn) getString(R.string.paywall_screen_text_trial_enabled) else getString(R.string.paywall_screen_text_not_sure)
            binding.daysFree.isVisible = isOn
            // The trial card's stroke uses the stronger free_50 colour while the trial is on and
            // free_15 while it is off.
            binding.trialCard.strokeColor = ContextCompat.getColor(
                requireContext(),
                if (isOn) R.color.free_50 else R.color.free_15
            )

            binding.toggle2.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    if (isOn) R.drawable.toggle_offer_on else R.drawable.toggle_offer_off
                )
            )
            // Before any plan is chosen, the cards are styled as weekly, which is also the default
            // period reported to analytics.
            val sub = viewModel.selectedSub.value ?: RemoveAdsFlowDialog.Sub.Weekly
            changeSelectedSubUi(sub)

            // With no product loaded yet, only the trial-dependent views change. The
            // premiumProduct observer draws the prices once a product arrives.
            val currentPromo = viewModel.premiumProduct.value

            currentPromo?.let {
                updateOffers(it, binding)
            }
        }

        // The two buy buttons get new listeners on each new product. The listeners read the view
        // model when tapped, not the offer, which is used only by updateOffers at the end.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { offer ->
            binding.phase1.buyPremiumButton.setOnClickListener {
                val offerType = arguments?.getString("offerType", "").orEmpty()
                val periodTypeWeek = "weekly"
                val periodTypeYear = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val eventPermutations = listOf(
                    periodTypeWeek, periodTypeYear
                )
                val priceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )
                // The viewed event reports weekly as the default, so the price before the change
                // is the weekly price and both tapped flags are false.
                val priceBefore = viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true)

                val isWheelDiscountEnable = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)
                val isAdBreakActive = viewModel.isAdBreakActive
                val adBreakType = viewModel.adBreakedType
                val isAdsPlus = viewModel.isAdsPlus

                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferViewedComplex(
                        entry = offerType,
                        periods = eventPermutations,
                        prices = priceChanges,
                        paywallVersion = "complex",
                        priceBefore = priceBefore,
                        tappedWeekly = false,
                        tappedYearly = false,
                        defaultPeriodType = "weekly",
                        isPremiumCheckout = false,
                        offer = null,
                        wheelDiscountOnCheckout = isWheelDiscountEnable,
                        adBreakActive = isAdBreakActive,
                        adBreakType = adBreakType,
                        adsPlusUser = isAdsPlus
                    )
                )
                viewModel.goNextPhase()
            }

            // The purchase button on the plan picker. It picks a base plan, starts the purchase,
            // then logs the start event.
            binding.buyPremiumButton2.setOnClickListener {
                // The branches are checked in order. For example, if the long plan is selected,
                // the group is WeeklyDiscountQuarterly, the discount applies and freeTrialUsed is
                // true, the first matching branch is QUARTERLY_DISCOUNT_WITHOUT_TRIAL.
                val basePlanId = when {
                    viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly -> {
                        // Weekly never carries a trial here, so only the discount chooses between
                        // the two weekly plans.
                        if (viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                            WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                        } else WEEK_BASE.basePlanId
                    }

                    // In the WeeklyYearlySubV1 group, the yearly plan with a trial is chosen only
                    // when the trial is unused and switched on.
                    !viewModel.freeTrialUsed && viewModel.trialOn.value == true &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1 -> YEAR.basePlanId

                    // In the same group, every other case falls to the yearly plan without a
                    // trial.
                    remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1 -> YEAR_BASE.basePlanId

                    // In the quarterly group, the discount and the trial together give the
                    // discounted trial plan.
                    !viewModel.freeTrialUsed && viewModel.trialOn.value == true &&
                            viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true) &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly -> QUARTERLY_DISCOUNT.basePlanId

                    // The discount without an available trial gives the discounted plan without a
                    // trial.
                    viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true) &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly -> QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId

                    // The trial without the discount gives the plain quarterly trial plan.
                    !viewModel.freeTrialUsed && viewModel.trialOn.value == true &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly -> QUARTERLY.basePlanId

                    else -> QUARTERLY_WITHOUT_TRIAL.basePlanId
                }

                val offerType = arguments?.getString("offerType", "").orEmpty()
                // Despite its name, this holds the price string of the selected plan, not a plan
                // id.
                val currentBasePlan = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true)
                else viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                val type = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val periods = listOf(
                    "weekly",
                    type
                )

                val priceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )

                val bestPeriod = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly"
                else remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()

                // This is true when the trial was used before or is switched off explicitly. A
                // null trialOn counts as not used.
                val trialUsed = viewModel.freeTrialUsed || viewModel.trialOn.value == false

                // The purchase result is not handled here. Success reaches this sheet through the
                // isPremium observer below.
                viewModel.launchPremiumPurchase(requireActivity(), basePlanId, offerType, "complex", currentBasePlan, trialUsed, periods, bestPeriod, priceChanges, false)

                // The start event's fields are computed after the purchase call, from the same
                // view-model state, following the same rules as the close event.
                val entry = arguments?.getString("offerType", "").orEmpty()
                val periodTypeWeek = "weekly"
                val periodTypeYear = remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()
                val eventPermutations = listOf(
                    periodTypeWeek, periodTypeYear
                )
                val eventPriceChanges = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true),
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                )
                val priceBefore = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = true)
                } else {
                    viewModel.getPriceQuarterlyWheelDiscount(yearly = true, wasDiscountEnabled = true)
                }
                // This has the same meaning as on close: the trial is reported as enabled unless
                // it is off or already used.
                val trialEnabled = viewModel.trialOn.value != false && !viewModel.freeTrialUsed
                val periodType = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly"
                else remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) }.orEmpty()

                // A missing wasDiscountEnabled argument reads as false here as well.
                val isWheelDiscountEnable = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)

                val isAdBreakActive = viewModel.isAdBreakActive
                val adBreakType = viewModel.adBreakedType
                val isAdsPlus = viewModel.isAdsPlus

                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferStartComplex(
                        entry = entry,
                        periods = eventPermutations,
                        prices = eventPriceChanges,
                        paywallVersion = "complex",
                        priceBefore = priceBefore,
                        trialEnabled = trialEnabled,
                        trialUsed = false,
                        bestPeriodType = periodType,
                        wheelDiscountOnCheckout = isWheelDiscountEnable,
                        adBreakActive = isAdBreakActive,
                        adBreakType = adBreakType,
                        adsPlusUser = isAdsPlus,
                        offer = null,
                    )
                )
            }

            // Draws the prices of the new product using the current trial, selection, discount and
            // A/B group.
            updateOffers(offer, binding)
        }

        // On premium, a command is posted to the default EventBus and the sheet closes at once.
        // The inner it is the value the command hands to its block, not this Boolean, and the
        // received dialog is shown by whoever runs the command under the tag "No Ads".
        viewModel.isPremium.observe(viewLifecycleOwner) {
            if (it) {
                EventBus.getDefault().post(FragmentCommandEvent {
                    (PremiumReceivedDialog.newInstance())
                        .showSingle(it, "No Ads")
                })
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Maps the start phase onto the view model's phase steps: 1 calls goNextPhase, and any other
     * value calls goPrevPhase.
     */
    private fun changeActivePhase(phase: Int) {
        when (phase) {
            1 -> {
                viewModel.goNextPhase()
            }

            else -> {
                viewModel.goPrevPhase()
            }
        }
    }


    /**
     * Builds the terms text under the plans. The week price is used if given, otherwise the
     * long-plan price. The period is week, then year for WeeklyYearlySubV1, otherwise three
     * months. The terms drop the trial wording if the trial is used or off. With no price, or with
     * no view, nothing changes.
     */
    private fun changeTrialText(priceWeek: String? = null, priceYear: String? = null, trialUsed: Boolean, trialOff: Boolean) {
        val price = priceWeek ?: priceYear
        if (price != null) {
            val period = getString(if (priceWeek != null) R.string.week_for_terms
            else if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) R.string.year_for_terms else R.string.three_months)

            val resTerm = if (trialUsed || trialOff) R.string.remove_ads_dialog_terms_of_use_without_trial
            else R.string.remove_ads_dialog_terms_of_use

            binding?.subTerms?.let {
                formatTermsOfUse(
                    it,
                    price,
                    period,
                    resTerm
                )
            }
        }
    }

    /**
     * Walks every adjustable offer of the product. The guards let at most one weekly plan write
     * the weekly card, and only the long plan matching the group, trial and discount write the
     * long card. Unmatched plans, and plans without a branch, are skipped.
     */
    private fun updateOffers(offer: SubscriptionStoreItem, binding: DialogDiscountOfferBinding) {
        // adjustableFlingOffers is called again by getPriceForFullYear and inside the find lookups
        // below.
        val adjustable = offer.adjustableFlingOffers()
        // Computed once for all sale values below. It is 0 when the paywall version is not one of
        // the compared ones.
        val prizeFullYear = getPriceForFullYear(offer)

        adjustable.forEach { prize ->
            when (prize.offer.basePlanId) {

                // The plain weekly plan is drawn only when the wheel discount does not apply.
                WEEK_BASE.basePlanId -> {
                    if (!viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                        // WeeklyYearlySubV1 shows the store's week price. Other groups show a
                        // per-day price: an amount of 7.00 gives 7.00 / 7 = 1.0 before roundTwo,
                        // and a null amount gives 0.
                        val weekPrice = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            prize.startWeekPrice()
                        } else {
                            val price = (prize.amountFromPrice ?: 0f) / 7f
                            roundTwo(price).toString()
                        }
                        // Outside WeeklyYearlySubV1, the full week price is shown beside the daily
                        // one. A null value keeps it off.
                        val fullWeekPrice = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            null
                        } else {
                            prize.startWeekPrice()
                        }

                        updateOfferUi(
                            binding = binding,
                            priceWeek = weekPrice,
                            priceFullWeek = fullWeekPrice,
                            oldPriceWeek = null,
                            oldPriceYear = null,
                            priceYear = null,
                            sale = null,
                            currencyLabel = prize.currencyLabel
                        )
                        // The terms are rewritten only when weekly is the current selection, and
                        // always in their no-trial form.
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                            changeTrialText(priceWeek = prize.startWeekPrice(), priceYear = null, trialUsed = false, trialOff = true)
                        }
                    }
                }

                // The discounted weekly plan replaces the base one when the wheel discount
                // applies.
                WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    if (viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                        val weekPrice = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            prize.startWeekPrice()
                        } else {
                            val price = (prize.amountFromPrice ?: 0f) / 7f
                            roundTwo(price).toString()
                        }
                        val fullWeekPrice = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            null
                        } else {
                            prize.startWeekPrice()
                        }
                        // The base weekly price from the same product becomes the struck-out old
                        // price. If WEEK_BASE is absent, this is null and the old price is hidden.
                        val oldPriceWeek = adjustable.find {
                            it.offer.basePlanId == WEEK_BASE.basePlanId
                        }?.startWeekPrice()
                        updateOfferUi(
                            binding = binding,
                            priceWeek = weekPrice,
                            priceFullWeek = fullWeekPrice,
                            oldPriceWeek = oldPriceWeek,
                            oldPriceYear = null,
                            priceYear = null,
                            sale = null,
                            currencyLabel = prize.currencyLabel
                        )

                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                            changeTrialText(priceWeek = prize.startWeekPrice(), priceYear = null, trialUsed = false, trialOff = true)
                        }
                    }

                }

                // The yearly trial plan is drawn only in WeeklyYearlySubV1 with an unused trial
                // that is switched on.
                YEAR.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        val weekPrice = prize.startWeekPrice()
                        // The sale is the weekly base price times 52 minus this plan's price, cut
                        // to a whole number. For example, 4.99 × 52 = 259.48 and 259.48 − 49.99 =
                        // 209.49, which gives 209, a positive value that shows the save text.
                        val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                        updateOfferUi(
                            binding = binding,
                            priceWeek = null,
                            priceFullWeek = null,
                            oldPriceWeek = null,
                            oldPriceYear = null,
                            priceYear = weekPrice,
                            sale = sale,
                            currencyLabel = prize.currencyLabel,
                            weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 52f),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )

                        // The terms under the plans are rewritten only when the long plan is
                        // selected, in their trial form.
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                            changeTrialText(
                                priceWeek = null,
                                priceYear = prize.startWeekPrice(),
                                trialUsed = false,
                                trialOff = false
                            )
                        }
                    }
                }

                // The yearly plan without a trial replaces the trial plan in WeeklyYearlySubV1
                // once the trial is used or switched off.
                YEAR_BASE.basePlanId -> {
                    if (viewModel.freeTrialUsed || viewModel.trialOn.value == false) {
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            val weekPrice = prize.startWeekPrice()
                            val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                            updateOfferUi(
                                binding = binding,
                                priceWeek = null,
                                priceFullWeek = null,
                                oldPriceWeek = null,
                                oldPriceYear = null,
                                priceYear = weekPrice,
                                sale = sale,
                                currencyLabel = prize.currencyLabel,
                                weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 52f),
                                trialUsed = viewModel.freeTrialUsed,
                                trialOff = viewModel.trialOn.value == false
                            )

                            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                                changeTrialText(
                                    priceWeek = null,
                                    priceYear = prize.startWeekPrice(),
                                    trialUsed = true,
                                    trialOff = true
                                )
                            }
                        }
                    }
                }

                // The discounted quarterly plan with a trial is drawn in the quarterly group when
                // the trial is available and on and the wheel discount applies.
                QUARTERLY_DISCOUNT.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                        if (viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {

                            val weekPrice = prize.startWeekPrice()
                            val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                            // The per-day figure divides by 91.25, a quarter of 365 days. The
                            // struck-out old price is the plain quarterly price without a trial,
                            // and it stays hidden if that plan is missing.
                            updateOfferUi(
                                binding = binding,
                                priceWeek = null,
                                priceFullWeek = null,
                                oldPriceWeek = null,
                                priceYear = weekPrice,
                                sale = sale,
                                currencyLabel = prize.currencyLabel,
                                weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 91.25f),
                                trialUsed = viewModel.freeTrialUsed,
                                trialOff = viewModel.trialOn.value == false,
                                oldPriceYear = adjustable.find { it.offer.basePlanId == QUARTERLY_WITHOUT_TRIAL.basePlanId }?.startWeekPrice()
                            )

                            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                                changeTrialText(
                                    priceWeek = null,
                                    priceYear = prize.startWeekPrice(),
                                    trialUsed = false,
                                    trialOff = false
                                )
                            }
                        }
                    }
                }

                // The discounted quarterly plan without a trial is drawn in the quarterly group
                // once the trial is used or off and the discount applies.
                QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    if ((viewModel.freeTrialUsed || viewModel.trialOn.value == false) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                        if (viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                            val weekPrice = prize.startWeekPrice()
                            val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                            updateOfferUi(
                                binding = binding,
                                priceWeek = null,
                                priceFullWeek = null,
                                oldPriceWeek = null,
                                priceYear = weekPrice,
                                sale = sale,
                                currencyLabel = prize.currencyLabel,
                                weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 91.25f),
                                trialUsed = viewModel.freeTrialUsed,
                                trialOff = viewModel.trialOn.value == false,
                                oldPriceYear = adjustable.find { it.offer.basePlanId == QUARTERLY_WITHOUT_TRIAL.basePlanId }?.startWeekPrice()
                            )

                            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                                changeTrialText(
                                    priceWeek = null,
                                    priceYear = prize.startWeekPrice(),
                                    trialUsed = true,
                                    trialOff = true
                                )
                            }
                        }
                    }
                }

                // The plain quarterly trial plan is drawn only when the wheel discount does not
                // apply, so it never shows beside the discounted one.
                QUARTERLY.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                        if (!viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                            val weekPrice = prize.startWeekPrice()
                            val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                            updateOfferUi(
                                binding = binding,
                                priceWeek = null,
                                priceFullWeek = null,
                                oldPriceWeek = null,
                                oldPriceYear = null,
                                priceYear = weekPrice,
                                sale = sale,
                                currencyLabel = prize.currencyLabel,
                                weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 91.25f),
                                trialUsed = viewModel.freeTrialUsed,
                                trialOff = viewModel.trialOn.value == false
                            )

                            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                                changeTrialText(
                                    priceWeek = null,
                                    priceYear = prize.startWeekPrice(),
                                    trialUsed = false,
                                    trialOff = false
                                )
                            }
                        }
                    }
                }

                // The plain quarterly plan without a trial is the fallback card for the quarterly
                // group when the trial is used or off and no discount applies.
                QUARTERLY_WITHOUT_TRIAL.basePlanId -> {

                    if ((viewModel.freeTrialUsed || viewModel.trialOn.value == false) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {

                        if (!viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled", false) == true)) {
                            val weekPrice = prize.startWeekPrice()
                            val sale = (prizeFullYear - (prize.amountFromPrice ?: 0f)).toLong()
                            updateOfferUi(
                                binding = binding,
                                priceWeek = null,
                                priceFullWeek = null,
                                oldPriceWeek = null,
                                oldPriceYear = null,
                                priceYear = weekPrice,
                                sale = sale,
                                currencyLabel = prize.currencyLabel,
                                weekPriceForYear = roundTwo((prize.amountFromPrice ?: 0f) / 91.25f),
                                trialUsed = viewModel.freeTrialUsed,
                                trialOff = viewModel.trialOn.value == false
                            )

                            if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                                changeTrialText(
                                    priceWeek = null,
                                    priceYear = prize.startWeekPrice(),
                                    trialUsed = true,
                                    trialOff = true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Weekly base price scaled to a full year, only for the paywall versions that compare against it
    private fun getPriceForFullYear(offer: SubscriptionStoreItem): Float {
        // The version check sits inside the find predicate. For any other abPaywallVersion, or
        // without a WEEK_BASE offer or amount, the result is 0f, each sale is then 0 or less, and
        // the save text is left as it was.
        return (offer.adjustableFlingOffers().find { it.offer.basePlanId == WEEK_BASE.basePlanId && setOf("weekly_yearly_v1", "weekly_discount_quarterly").contains(viewModel.abPaywallVersion) })?.amountFromPrice?.times(52) ?: 0f
    }

    /**
     * Marks the chosen card with a checked box, the stronger premium_30 fill and a 2 dp stroke.
     * The other card gets premium_15 and no stroke. Without a view, nothing happens.
     */
    private fun changeSelectedSubUi(sub: RemoveAdsFlowDialog.Sub) {
        binding?.apply {
            val isWeekly = sub == RemoveAdsFlowDialog.Sub.Weekly
            checkboxWeekly.isChecked = isWeekly
            checkboxYearly.isChecked = !isWeekly

            weeklySub.setCardBackgroundColor(if (isWeekly) resources.getColor(R.color.premium_30) else resources.getColor(R.color.premium_15))
            yearlySub.setCardBackgroundColor(if (isWeekly) resources.getColor(R.color.premium_15) else resources.getColor(R.color.premium_30))
            weeklySub.strokeWidth = if (isWeekly) dpToPxInt(2) else 0
            yearlySub.strokeWidth = if (!isWeekly) dpToPxInt(2) else 0
        }
    }


    /**
     * Each group of parameters updates only its own part of the screen when it is non-null. A
     * weekly call therefore leaves the long-plan card untouched, and the reverse is also true.
     */
    private fun updateOfferUi(
        binding: DialogDiscountOfferBinding,
        priceWeek: String? = null,
        priceFullWeek: String? = null,
        oldPriceWeek: String? = null,
        oldPriceYear: String? = null,
        priceYear: String? = null,
        sale: Long? = null,
        currencyLabel: String = "",
        weekPriceForYear: Float? = null,
        trialUsed: Boolean? = null,
        trialOff: Boolean? = null
    ) {
        if (priceWeek != null) {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                // In WeeklyYearlySubV1, spaces are removed from the price and the extra full-week
                // lines are hidden.
                binding.weeklyPrice.text = getString(R.string.paywall_screen_text_weekly_price, priceWeek.filter { it != ' ' })
                binding.priceForFullWeek.isVisible = false
                binding.oldPriceForFullWeek.isVisible = false
            } else {
                // Other groups show a per-day price with the currency label appended. The full
                // week line changes only when a full week price is given.
                binding.weeklyPrice.text = getString(R.string.paywall_screen_text_daily_price, priceWeek + currencyLabel)
                if (priceFullWeek != null) {
                    binding.priceForFullWeek.isVisible = true
                    binding.priceForFullWeek.text = getString(R.string.paywall_screen_text_price_weekly, priceFullWeek)
                }
                // This is made visible here, but the oldPriceWeek check just below always decides
                // its final state.
                binding.oldPriceForFullWeek.isVisible = true
            }

            if (oldPriceWeek != null) {
                binding.oldPriceForFullWeek.isVisible = true
                binding.oldPriceForFullWeek.text = oldPriceWeek
            } else {
                binding.oldPriceForFullWeek.isVisible = false
            }
        }

        // The long-plan price text is full year in WeeklyYearlySubV1 and quarterly otherwise.
        // Spaces are removed in both cases.
        if (priceYear != null) {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                binding.priceForFullYear.text = getString(R.string.paywall_screen_text_price_full_year, priceYear.filter { it != ' ' })
            } else {
                binding.priceForFullYear.text = getString(R.string.paywall_screen_text_price_quarterly, priceYear.filter { it != ' ' })
            }

            // A null old price hides the struck-out line, so a stale discount price from an
            // earlier call does not linger.
            if (oldPriceYear != null) {
                binding.oldPriceForFullYear.isVisible = true
                binding.oldPriceForFullYear.text = oldPriceYear
            } else {
                binding.oldPriceForFullYear.isVisible = false
            }
        }

        // The save percentage is a fixed string per group, 80% or 60%, and is set only when the
        // sale is positive. The per-period price for the long plan is still written whenever a
        // sale value is passed, even a 0 or negative one.
        if (sale != null) {
            if (sale > 0) {
                binding.saveText.text =
                    getString(R.string.text_save, if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) "80%" else "60%")
            }
            weekPriceForYear?.let {
                // WeeklyYearlySubV1 labels the long plan's figure as a weekly price. Other groups
                // label it as a daily price.
                if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                    binding.yearlyPrice.text = getString(R.string.paywall_screen_text_weekly_price, it.toString() + currencyLabel)
                } else {
                    binding.yearlyPrice.text = getString(R.string.paywall_screen_text_daily_price, it.toString() + currencyLabel)
                }
            }
        }

        // An already used trial hides both the trial card and the days-free line.
        if (trialUsed != null) {
            binding.daysFree.isVisible = !trialUsed
            binding.trialCard.isVisible = !trialUsed
        }

        // This runs after the trialUsed check, so it decides the days-free line. For example,
        // trialUsed false with trialOff true keeps the card but hides the line.
        if (trialOff != null) {
            binding.daysFree.isVisible = !trialOff
        }
    }

    override fun onDestroyView() {
        // Dropping the binding before the view goes away stops later helper calls from touching
        // detached views.
        binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * The other two argument keys, "wasDiscountEnabled" and "offerType", are written as
         * literals here and wherever they are read.
         */
        const val KEY_START_PHASE = "StartPhaseKey"

        /**
         * currentPhase 1 opens on the plan picker without a back button. wasDiscountEnabled is
         * passed on to the view model's discount check, and offerType becomes the entry field of
         * every analytics event.
         */
        fun newInstance(
            currentPhase: Int = 0,
            wasDiscountEnabled: Boolean,
            offerType: String
        ) = DiscountOfferFlowBottomSheet().apply {
            arguments = bundleOf(
                KEY_START_PHASE to currentPhase,
                "wasDiscountEnabled" to wasDiscountEnabled,
                "offerType" to offerType
            )
        }
    }
}
