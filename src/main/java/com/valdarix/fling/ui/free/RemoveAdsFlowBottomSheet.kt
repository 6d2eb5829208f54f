/*
 * Builds a two-phase "remove ads" bottom sheet that offers a weekly plan and a second plan, which
 * is yearly or quarterly depending on the free-sub A/B group. onCreate reads the start phase and
 * arguments, and a fresh phase-1 opening logs the viewed event. onCreateView wires the click
 * handlers and subscribeUi binds view-model LiveData to the layout. Every change to the product,
 * trial or selected plan runs through updateOffers, which picks the store offers that fit the
 * current state and passes prices to updateOfferUi and changeTrialText. The purchase button maps
 * the selected plan, trial state, group and wheel discount to one base plan, and a premium result
 * hands off to a confirmation dialog through EventBus.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferClosedComplex
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferPriceChanged
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferStartComplex
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferSwitchClicked
import com.valdarix.fling.analytics.AnalyticsEvent.PremiumOfferViewedComplex
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsFlowBottomBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.doubleColorSpanned
import com.valdarix.fling.utils.roundTwo
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment registers itself on the default EventBus in onCreate and unregisters in onDestroy,
 * so the DiscountStartEvent handler is only live between those two callbacks. The arguments keys
 * "wasDiscountEnabled" and "offerType" are read throughout by their literal strings. They must
 * match the keys written in newInstance.
 */
@AndroidEntryPoint
class RemoveAdsFlowBottomSheet : Hilt_RemoveAdsFlowBottomSheet() {

    /**
     * freeSubGroup.value is nullable and is compared by equality everywhere. A null group
     * therefore never matches WeeklyYearlySubV1 or WeeklyDiscountQuarterly and takes the fallback
     * branches, which show the three-month texts and pick QUARTERLY_WITHOUT_TRIAL for the second
     * plan.
     */
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var analytics: FlingAnalitycs

    /**
     * Scoped to this fragment, so the phase, selected plan and trial state live here and are read
     * at click time by every listener below.
     */
    private val viewModel: PaywallFreeViewModel by viewModels()

    /**
     * Start phase from the arguments. 1 opens straight on the plan-choice screen, and 0 opens on
     * the first screen. It also controls whether the back button is shown in phase 1.
     */
    private var startPhase = 0

    /**
     * Only valid between onCreateView and onDestroyView. Helpers that run outside that window use
     * binding?. and become no-ops when it is null.
     */
    private var binding: DialogRemoveAdsFlowBottomBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy. EventBus refuses a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this)

        // When there are no arguments, startPhase stays 0 and no viewed event is logged here.
        arguments?.let { args ->
            startPhase = args.getInt(KEY_START_PHASE, startPhase)
            // The viewed event is logged here only for a fresh sheet that opens directly on phase
            // 1. A sheet that starts at phase 0 logs it when the phase-1 buy button moves it
            // forward, and a recreated sheet logs nothing again.
            if (startPhase == 1 && savedInstanceState == null) {
                val openingSource = args.getString("offerType") ?: ""

                val periodType = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                // Two entries: "weekly" first, then the group's period type, or an empty string
                // when the group is null. The same pair is rebuilt in every analytics call and in
                // the purchase call.
                val offer = listOf("weekly", periodType)
                val wheelDiscountEnable = args.getBoolean("wasDiscountEnabled", false)
                // The boolean selects which plan's price is returned. Everywhere below, false is
                // used when the weekly plan is selected and true for the second plan, so this list
                // is ordered [weekly, second plan].
                val price = listOf(
                    viewModel.getPriceQuarterlyWheelDiscount(false, wheelDiscountEnable),
                    viewModel.getPriceQuarterlyWheelDiscount(true, wheelDiscountEnable),
                )
                // The sheet opens with the weekly plan reported as selected, so the selected price
                // is the false variant.
                val priceSelected = viewModel.getPriceQuarterlyWheelDiscount(false, wheelDiscountEnable)
                val isActiveButtonDiscount = viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)
                val adBreakActive = viewModel.isAdBreakActive
                val adBreakType = viewModel.adBreakedType
                val isAdsPlus = viewModel.isAdsPlus
                // "complex" is the paywall version label, and "weekly" is reported as the chosen
                // period on opening.
                analytics.logEvent(
                    PremiumOfferViewedComplex(
                        openingSource, offer, price, "complex", priceSelected, false, false, "weekly",
                        wheelDiscountOnCheckout = isActiveButtonDiscount,
                        adBreakActive = adBreakActive,
                        adBreakType = adBreakType,
                        adsPlusUser = isAdsPlus
                    )
                )
            }
        }

        // On a fresh start the phase is always forced from startPhase. After recreation it is
        // re-forced only for start phase 1. With start phase 0, the phase already held by the view
        // model is kept.
        if (savedInstanceState == null || startPhase == 1) changeActivePhase(startPhase)
    }

    /**
     * Delivered on the main thread, so dismissing here touches the fragment on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        // Only discount starts flagged as coming from the activity close the sheet, and only in
        // the WeeklyDiscountQuarterly group. dismissAllowingStateLoss still works after the state
        // has been saved.
        if (event.fromActivity) {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly)
                dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners set here read the view model and arguments when they fire, not when they are
        // set, so they always act on the current selection.
        binding = DialogRemoveAdsFlowBottomBinding.inflate(inflater, container, false).apply {
            this@RemoveAdsFlowBottomSheet.binding = this

            // The full "days free, then" string is colored white-60, and the days-free part inside
            // it gets the free color. Its visibility is driven later by the trial state.
            daysFree.text = doubleColorSpanned(
                text = getString(R.string.paywall_screen_text_days_free_then_comma),
                boldPart = getString(R.string.paywall_screen_text_days_free),
                thinColor = ContextCompat.getColor(requireContext(), R.color.color_white_60),
                boldColor = ContextCompat.getColor(requireContext(), R.color.free_color),
            )

            // Visible only in phase 1 of a sheet that started at phase 0 (see the offerPhase
            // observer).
            btnBack.setOnClickListener { viewModel.goPrevPhase() }

            // Only this group relabels the second card as three months. Every other group keeps
            // the layout's own text.
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                val newText = getString(R.string.paywall_screen_text_three_months)
                textYearly.text = newText
            }

            // The logged value is the state after the tap: a trial that was on reports "off", and
            // one that was off or unset reports "on".
            toggle2.setOnClickListener {
                analytics.logEvent(
                    PremiumOfferSwitchClicked(
                        if (viewModel.trialOn.value == true) "off" else "on",
                    )
                )
                // Tapping the toggle while weekly is selected first moves the selection to the
                // second plan and then flips the trial, so one tap both selects the second plan
                // and turns on a trial that was off. The price-changed event records priceBefore
                // with the second-plan variant and trialEnabled as the new trial state.
                if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                    analytics.logEvent(
                        PremiumOfferPriceChanged(
                            arguments?.getString("offerType") ?: "",
                            listOf(
                                "weekly",
                                remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                            ),
                            listOf(
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    false,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    true,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                            ),
                            "switch",
                            paywallVersion = "complex",
                            priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            trialEnabled = !(viewModel.trialOn.value ?: false),
                            trialUsed = false,
                            periodType = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
                            wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            )
                        )
                    )
                    // The plan changes before the trial flips, so the trialOn observer redraws
                    // with the second plan already selected.
                    viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly)
                    viewModel.changeSelectedTrial(!(viewModel.trialOn.value ?: false))
                } else {
                    // With the second plan already selected, the toggle only flips the trial. A
                    // null trial counts as off, so it becomes true.
                    viewModel.changeSelectedTrial(!(viewModel.trialOn.value ?: false))
                }
            }

            // The price-changed event is logged only when the selection actually moves from the
            // second plan to weekly. Its periodType is fixed to "weekly" and its trialEnabled to
            // false.
            weeklySub.setOnClickListener {
                if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                    analytics.logEvent(
                        PremiumOfferPriceChanged(
                            arguments?.getString("offerType") ?: "",
                            listOf(
                                "weekly",
                                remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                            ),
                            listOf(
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    false,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    true,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                            ),
                            "tap",
                            paywallVersion = "complex",
                            priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            trialEnabled = false,
                            trialUsed = false,
                            periodType = "weekly",
                            wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            )
                        )
                    )
                }
                // Selecting weekly always clears the trial, because no weekly base plan below
                // carries a trial.
                viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Weekly)
                viewModel.changeSelectedTrial(false)
            }

            // Logged only on a real move from weekly to the second plan. The reported trial state
            // is the current one, and null counts as false.
            yearlySub.setOnClickListener {
                if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                    analytics.logEvent(
                        PremiumOfferPriceChanged(
                            arguments?.getString("offerType") ?: "",
                            listOf(
                                "weekly",
                                remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                            ),
                            listOf(
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    false,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                                viewModel.getPriceQuarterlyWheelDiscount(
                                    true,
                                    arguments?.getBoolean("wasDiscountEnabled", false) == true
                                ),
                            ),
                            "tap",
                            paywallVersion = "complex",
                            priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            trialEnabled = viewModel.trialOn.value ?: false,
                            trialUsed = false,
                            periodType = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
                            wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            )
                        )
                    )
                }
                // The current trial value is passed back unchanged, with null turned into false,
                // so the trialOn observer runs again with the second plan selected.
                viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly)
                viewModel.changeSelectedTrial(viewModel.trialOn.value ?: false)
            }

            // The close event reports the selected plan's price and period. Its trial flag is true
            // unless the trial is explicitly false or the free trial has already been used, so a
            // null trial counts as on here.
            closeBtn.setOnClickListener {
                analytics.logEvent(
                    PremiumOfferClosedComplex(
                        arguments?.getString("offerType") ?: "",
                        listOf(
                            "weekly",
                            remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                        ),
                        listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                        ),
                        "complex",
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly)
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        else
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                        viewModel.trialOn.value != false && !viewModel.freeTrialUsed,
                        false,
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly" else remoteConfig.abTests.freeSubGroup.value?.getPeriodType()
                            ?: "",
                        viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                "wasDiscountEnabled",
                                false
                            ) == true
                        )
                    )
                )
                // Dismisses even after state save, the same as the other exits from this sheet.
                dismissAllowingStateLoss()
            }
        }

        // Observers are attached right after inflation with the view lifecycle owner, so they are
        // dropped at onDestroyView and attached again for each new view.
        subscribeUi(binding!!)

        return binding!!.root
    }

    /**
     * The observers share the selection UI: both selectedSub and trialOn call changeSelectedSubUi.
     * trialOn and premiumProduct both call updateOffers, so prices are recomputed whenever the
     * product list or the trial state changes.
     */
    private fun subscribeUi(b: DialogRemoveAdsFlowBottomBinding) {
        // Only 0 and 1 are handled. Any other phase leaves the visibility as it was.
        viewModel.offerPhase.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    b.phase1.root.isVisible = true
                    b.phase2.isVisible = false
                    b.btnBack.isVisible = false
                }

                1 -> {
                    b.phase1.root.isVisible = false
                    b.phase2.isVisible = true
                    // A sheet opened directly on phase 1 has no first screen to return to, so the
                    // back button stays hidden.
                    b.btnBack.isVisible = startPhase == 0
                }
            }
        }

        // Choosing weekly resets the "not sure" text and shows the off toggle image without
        // changing trialOn itself. The weeklySub click clears trialOn separately.
        viewModel.selectedSub.observe(viewLifecycleOwner) { sub ->
            if (sub == RemoveAdsFlowDialog.Sub.Weekly) {
                b.notSureText.text = getString(R.string.paywall_screen_text_not_sure)
                b.toggle2.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.toggle_offer_off,
                    )
                )
            }
            changeSelectedSubUi(sub)
        }

        // Runs whenever the trial changes, including when yearlySub re-sets the same value, and it
        // re-applies the whole trial-dependent UI.
        viewModel.trialOn.observe(viewLifecycleOwner) { trialOn ->
            b.notSureText.text = getString(
                if (!trialOn)
                    R.string.paywall_screen_text_not_sure
                else
                    R.string.paywall_screen_text_trial_enabled
            )

            // This is only a first pass. The updateOffers call at the end can hide daysFree again
            // through the trialUsed and trialOff arguments of updateOfferUi.
            b.daysFree.isVisible = trialOn

            // The trial card border moves from the 15 to the 50 free color when the trial is on.
            b.trialCard.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!trialOn) R.color.free_15 else R.color.free_50
                )
            )
            b.toggle2.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(), if (!trialOn)
                        R.drawable.toggle_offer_off
                    else
                        R.drawable.toggle_offer_on

                )
            )
            // A null selection is drawn as weekly, the same default the sheet opens with.
            changeSelectedSubUi(viewModel.selectedSub.value ?: RemoveAdsFlowDialog.Sub.Weekly)
            // Prices are only redrawn once a product has arrived. Before that, updateOffers runs
            // from the premiumProduct observer instead.
            viewModel.premiumProduct.value?.let { data -> updateOffers(data, b) }
        }

        // Both buy buttons are rebound on each product emission. The handlers read the selection
        // and arguments when clicked, so only the latest binding matters.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { data ->
            b.phase1.buyPremiumButton.setOnClickListener {
                // This is the viewed event for sheets that started at phase 0. It is logged just
                // before moving to phase 1, with weekly reported as selected.
                analytics.logEvent(
                    PremiumOfferViewedComplex(
                        arguments?.getString("offerType") ?: "",
                        listOf(
                            "weekly",
                            remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                        ),
                        listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                        ),
                        "complex",
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        false,
                        false,
                        "weekly",
                        wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                "wasDiscountEnabled",
                                false
                            ) == true
                        ),
                        adBreakActive = viewModel.isAdBreakActive,
                        adBreakType = viewModel.adBreakedType,
                        adsPlusUser = viewModel.isAdsPlus
                    )
                )
                viewModel.goNextPhase()
            }

            // The purchase request carries the base plan chosen below, the selected plan's price,
            // both plan prices and the period pair. withoutFreeTrial is true when the trial was
            // used or is explicitly off, so a null trial is sent as with-trial.
            b.buyPremiumButton2.setOnClickListener {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    // Base plan depends on the selected period, trial state, A/B group and wheel discount
                    basePlanId = (if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                        // Example: with weekly selected and the wheel discount active for this
                        // offer, the plan is WEEK_DISCOUNT_WITHOUT_TRIAL. Without the discount it
                        // is WEEK_BASE, whatever the trial state.
                        if (viewModel.isWheelDiscountEnableForOffer(
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            )
                        ) {
                            SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
                        } else {
                            SubscriptionFree.WEEK_BASE
                        }
                    } else if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        // Second plan in WeeklyYearlySubV1 with an unused trial that is explicitly
                        // on. A used trial or a trial that is off or null falls through to
                        // YEAR_BASE.
                        SubscriptionFree.YEAR
                    } else if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        SubscriptionFree.YEAR_BASE
                    } else if (viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                "wasDiscountEnabled",
                                false
                            ) == true
                        ) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly && !viewModel.freeTrialUsed && viewModel.trialOn.value == true
                    ) {
                        // Checked before the plain discount case, so in WeeklyDiscountQuarterly a
                        // discounted offer with an unused, enabled trial gets QUARTERLY_DISCOUNT.
                        SubscriptionFree.QUARTERLY_DISCOUNT
                    } else if (viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                "wasDiscountEnabled",
                                false
                            ) == true
                        ) && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                    ) {
                        // A discounted quarterly offer whose trial is used, off or null.
                        SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL
                    } else if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                        // Undiscounted quarterly with an unused, enabled trial.
                        SubscriptionFree.QUARTERLY
                    } else {
                        // All remaining cases land here, including undiscounted quarterly without
                        // a trial and any group other than the two named ones.
                        SubscriptionFree.QUARTERLY_WITHOUT_TRIAL
                    }).basePlanId,
                    source = arguments?.getString("offerType") ?: "",
                    period = "complex",
                    price = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly)
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    else
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true,
                            arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                    withoutFreeTrial = viewModel.freeTrialUsed || viewModel.trialOn.value == false,
                    periodSubtype = listOf(
                        "weekly",
                        remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                    ),
                    subscriptionChosen = if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly" else remoteConfig.abTests.freeSubGroup.value?.getPeriodType()
                        ?: "",
                    prices = listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true,
                            arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                    ),
                    watchOffer = false
                )
                // Writes the second-plan price to the error log under a fixed tag on each purchase
                // tap.
                Log.e(
                    "CheckDiscount Profile 1",
                    viewModel.getPriceQuarterlyWheelDiscount(
                        true,
                        arguments?.getBoolean("wasDiscountEnabled", false) == true
                    ).toString()
                )
                // Logged right after launchPremiumPurchase returns, with the same fields as the
                // close event plus the ad-break and ads-plus flags.
                analytics.logEvent(
                    PremiumOfferStartComplex(
                        arguments?.getString("offerType") ?: "",
                        listOf(
                            "weekly",
                            remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: ""
                        ),
                        listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean(
                                    "wasDiscountEnabled",
                                    false
                                ) == true
                            ),
                        ),
                        "complex",
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly)
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false,
                                arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        else
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true,
                                arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                        viewModel.trialOn.value != false && !viewModel.freeTrialUsed,
                        false,
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) "weekly" else remoteConfig.abTests.freeSubGroup.value?.getPeriodType()
                            ?: "",
                        viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                "wasDiscountEnabled",
                                false
                            ) == true
                        ),
                        viewModel.isAdBreakActive,
                        viewModel.adBreakedType,
                        viewModel.isAdsPlus
                    )
                )
            }
            // Redraws the prices for the new product with the current trial and selection.
            updateOffers(data, b)
        }

        // Only a true value acts. False and repeated non-premium states leave the sheet open.
        viewModel.isPremium.observe(viewLifecycleOwner) {
            if (it) {
                // The confirmation dialog is shown through a command that receives an activity
                // from the event's handler, so it does not depend on this sheet staying alive. The
                // sheet is dismissed right after posting.
                EventBus.getDefault()
                    .post(FragmentCommandEvent { activity -> PremiumReceivedDialog.newInstance().showSingle(activity, "No Ads") })
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Phase 1 goes forward. Every other value, including 0, goes through goPrevPhase.
     */
    private fun changeActivePhase(phase: Int) {
        when (phase) {
            1 -> viewModel.goNextPhase()
            else -> viewModel.goPrevPhase()
        }
    }

    /**
     * Writes the terms-of-use text for the selected plan. Callers pass only one of the two prices:
     * a weekly price gives the week period, and a second-plan price gives a year period in
     * WeeklyYearlySubV1 or three months in any other group.
     */
    private fun changeTrialText(
        priceWeek: String? = null,
        priceYear: String? = null,
        trialUsed: Boolean,
        trialOff: Boolean,
    ) {
        // When both prices are null, the terms text is left untouched.
        val price = priceWeek ?: priceYear ?: return

        val subType = if (priceWeek != null) {
            getString(R.string.week_for_terms)
        } else {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                getString(R.string.year_for_terms)
            else
                getString(R.string.three_months)
        }
        // The no-trial wording is used when either flag is true. Weekly callers pass trialOff =
        // true and the no-trial plans pass both flags true, so only the trial variants of the
        // second plan show the trial terms.
        binding?.subTerms?.formatTermsOfUse(
            price = price,
            period = subType,
            text = if (trialUsed || trialOff) R.string.remove_ads_dialog_terms_of_use_without_trial else R.string.remove_ads_dialog_terms_of_use
        )
    }

    /**
     * Walks every adjustable offer of the product and dispatches on its base plan id. Each plan
     * comes in a pair (base or discount for weekly, trial or no-trial for yearly and quarterly).
     * Each branch checks the state so that at most one plan of a pair draws, and a pair draws
     * nothing when no check matches. Terms text is written only by the branch of the selected
     * plan.
     */
    private fun updateOffers(offer: SubscriptionStoreItem, b: DialogRemoveAdsFlowBottomBinding) {
        // The offers list is searched again inside the loop to find the old, undiscounted price
        // that goes next to a discounted one.
        val offers = offer.adjustableFlingOffers()
        // Computed once per call. It is 0 unless the paywall version is one of the two named in
        // getPriceForFullYear.
        val fullYearPrice = getPriceForFullYear(offer)
        // A missing argument counts as no discount.
        val wheelDiscountEnable =
            arguments?.getBoolean("wasDiscountEnabled", false) == true

        offers.forEach {
            // The undiscounted weekly plan draws only when the wheel discount is not active for
            // this offer. The discounted weekly branch below covers the other case.
            if (it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId) {
                // A missing amount becomes 0, which gives a daily price of 0.0.
                val amount = it.amountFromPrice ?: 0f

                if (!viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {
                    // In WeeklyYearlySubV1 the main weekly line shows the store's week price. In
                    // other groups it shows a daily figure, e.g. amount 7.0 / 7 = 1.0 before
                    // rounding by roundTwo.
                    val priceWeek =
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                            it.startWeekPrice()
                        else
                            roundTwo(amount / 7f).toString()

                    // The full week price is only shown as a second line in groups that display
                    // the daily figure.
                    val priceFullWeek =
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                            null
                        else
                            it.startWeekPrice()
                    updateOfferUi(
                        b = b,
                        priceWeek = priceWeek,
                        priceFullWeek = priceFullWeek,
                        currencyLabel = it.currencyLabel
                    )

                    // Weekly terms are always the no-trial wording.
                    if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                        changeTrialText(
                            priceWeek = it.startWeekPrice(),
                            trialUsed = false,
                            trialOff = true,
                        )
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId) {
                val amount = it.amountFromPrice ?: 0f

                // Mirrors the base weekly branch but runs only with the wheel discount active. It
                // also passes the base plan's week price as the old price, and that price is null
                // when no WEEK_BASE offer exists.
                if (viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {

                    val priceWeek =
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                            it.startWeekPrice()
                        else
                            roundTwo(amount / 7f).toString()

                    val priceFullWeek =
                        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                            null
                        else
                            it.startWeekPrice()

                    // The inner it shadows the loop variable and refers to each searched offer.
                    val oldPriceWeek =
                        offers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }
                            ?.startWeekPrice()

                    updateOfferUi(
                        b = b,
                        priceWeek = priceWeek,
                        priceFullWeek = priceFullWeek,
                        currencyLabel = it.currencyLabel,
                        oldPriceWeek = oldPriceWeek,
                    )

                    if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Weekly) {
                        changeTrialText(
                            priceWeek = it.startWeekPrice(),
                            trialUsed = false,
                            trialOff = true,
                        )
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.YEAR.basePlanId) {
                // The yearly trial plan draws only in WeeklyYearlySubV1, with an unused trial that
                // is explicitly on.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                    val amount = it.amountFromPrice ?: 0f

                    // Example: weekly amount 2.0 makes fullYearPrice 104.0. A year amount of 40.0
                    // gives sale (104.0 - 40.0).toLong() = 64 and a weekly equivalent of
                    // roundTwo(40.0 / 52 ≈ 0.769).
                    updateOfferUi(
                        b = b,
                        priceYear = it.startWeekPrice(),
                        sale = (fullYearPrice - amount).toLong(),
                        currencyLabel = it.currencyLabel,
                        weekPriceForYear = roundTwo(amount / 52),
                        trialUsed = viewModel.freeTrialUsed,
                        trialOff = viewModel.trialOn.value == false
                    )
                    if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                        changeTrialText(
                            priceYear = it.startWeekPrice(),
                            trialUsed = false,
                            trialOff = false,
                        )
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.YEAR_BASE.basePlanId) {
                // && binds tighter than ||. The branch is skipped when an unused trial is not
                // explicitly off, or when the group is not WeeklyYearlySubV1. A null trial with an
                // unused trial is skipped here, and because the trial branch needs true, neither
                // yearly plan draws.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value != false || remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyYearlySubV1) return@forEach

                val amount = it.amountFromPrice ?: 0f

                updateOfferUi(
                    b = b,
                    priceYear = it.startWeekPrice(),
                    sale = (fullYearPrice - amount).toLong(),
                    currencyLabel = it.currencyLabel,
                    weekPriceForYear = roundTwo(amount / 52),
                    trialUsed = viewModel.freeTrialUsed,
                    trialOff = viewModel.trialOn.value == false
                )
                // Yearly without a trial always uses the no-trial terms.
                if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                    changeTrialText(
                        priceYear = it.startWeekPrice(),
                        trialUsed = true,
                        trialOff = true,
                    )
                }
            } else if (it.offer.basePlanId == SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId) {
                // The discounted quarterly trial plan draws only in WeeklyDiscountQuarterly with
                // an unused, enabled trial. The inner check then requires the wheel discount.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                    val amount = it.amountFromPrice ?: 0f

                    if (viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {
                        // The per-day figure divides by 365 / 4 = 91.25 days. For example, amount
                        // 18.25 gives 0.2. The crossed-out price is the undiscounted no-trial
                        // quarterly offer's price, or null when that offer is absent.
                        updateOfferUi(
                            b = b,
                            priceYear = it.startWeekPrice(),
                            sale = (fullYearPrice - amount).toLong(),
                            currencyLabel = it.currencyLabel,
                            weekPriceForYear = roundTwo(amount / (365f / 4f)),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false,
                            oldPriceYear = offers.find { it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }
                                ?.startWeekPrice(),
                        )
                        // Trial terms are used for the trial variant.
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                            changeTrialText(
                                priceYear = it.startWeekPrice(),
                                trialUsed = false,
                                trialOff = false,
                            )
                        }
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId) {
                // The same skip rule as the yearly no-trial branch, applied to
                // WeeklyDiscountQuarterly. It then draws only with the wheel discount.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value != false || remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyDiscountQuarterly) return@forEach

                val amount = it.amountFromPrice ?: 0f

                if (viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {
                    updateOfferUi(
                        b = b,
                        priceYear = it.startWeekPrice(),
                        sale = (fullYearPrice - amount).toLong(),
                        currencyLabel = it.currencyLabel,
                        weekPriceForYear = roundTwo(amount / (365f / 4f)),
                        trialUsed = viewModel.freeTrialUsed,
                        trialOff = viewModel.trialOn.value == false,
                        oldPriceYear = offers.find { it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }
                            ?.startWeekPrice(),
                    )
                    // No-trial terms for the no-trial variant.
                    if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                        changeTrialText(
                            priceYear = it.startWeekPrice(),
                            trialUsed = true,
                            trialOff = true,
                        )
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.QUARTERLY.basePlanId) {
                // The undiscounted quarterly trial plan: the same trial and group rule as the
                // discounted one, but it draws only without the wheel discount.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                    val amount = it.amountFromPrice ?: 0f
                    if (!viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {
                        updateOfferUi(
                            b = b,
                            priceYear = it.startWeekPrice(),
                            sale = (fullYearPrice - amount).toLong(),
                            currencyLabel = it.currencyLabel,
                            weekPriceForYear = roundTwo(amount / (365f / 4f)),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )
                        if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                            changeTrialText(
                                priceYear = it.startWeekPrice(),
                                trialUsed = false,
                                trialOff = false,
                            )
                        }
                    }
                }
            } else if (it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId) {
                // Undiscounted quarterly without a trial, gated like the other no-trial branches
                // and drawn only when the discount is off.
                if (!viewModel.freeTrialUsed && viewModel.trialOn.value != false || remoteConfig.abTests.freeSubGroup.value != FreeSubGroup.WeeklyDiscountQuarterly) return@forEach

                val amount = it.amountFromPrice ?: 0f

                if (!viewModel.isWheelDiscountEnableForOffer(wheelDiscountEnable)) {
                    updateOfferUi(
                        b = b,
                        priceYear = it.startWeekPrice(),
                        sale = (fullYearPrice - amount).toLong(),
                        currencyLabel = it.currencyLabel,
                        weekPriceForYear = roundTwo(amount / (365f / 4f)),
                        trialUsed = viewModel.freeTrialUsed,
                        trialOff = viewModel.trialOn.value == false
                    )
                    if (viewModel.selectedSub.value == RemoveAdsFlowDialog.Sub.Yearly) {
                        changeTrialText(
                            priceYear = it.startWeekPrice(),
                            trialUsed = true,
                            trialOff = true,
                        )
                    }
                }
            }
        }
    }

    // Yearly cost of the weekly base plan, only for the paywall versions that show savings
    private fun getPriceForFullYear(offer: SubscriptionStoreItem): Float {
        // Takes the first weekly base offer, but only when the paywall version is one of the two
        // listed. Otherwise, or without a weekly base offer, it returns 0, which makes every sale
        // in updateOffers zero or negative.
        val month = offer.adjustableFlingOffers().find {
            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId &&
                    viewModel.abPaywallVersion in setOf("weekly_yearly_v1", "weekly_discount_quarterly")
        } ?: return 0F
        // Weekly amount times 52, e.g. 2.0 gives 104.0. A missing amount gives 0.
        return (month.amountFromPrice ?: 0f) * 52f
    }

    /**
     * Runs with no effect once the view is destroyed, because binding is then null.
     */
    private fun changeSelectedSubUi(sub: RemoveAdsFlowDialog.Sub) {
        binding?.apply {
            val isWeekly = sub == RemoveAdsFlowDialog.Sub.Weekly
            // Exactly one checkbox is ticked, and any non-weekly selection counts as the second
            // plan.
            checkboxWeekly.isChecked = isWeekly
            checkboxYearly.isChecked = !isWeekly

            // The selected card gets the 30 background and the other card the 15 background.
            weeklySub.setCardBackgroundColor(resources.getColor(if (isWeekly) R.color.premium_30 else R.color.premium_15))
            yearlySub.setCardBackgroundColor(resources.getColor(if (isWeekly) R.color.premium_15 else R.color.premium_30))

            // Only the selected card has a border, 2 dp wide.
            weeklySub.strokeWidth = if (isWeekly) 2.dpToPxInt() else 0
            yearlySub.strokeWidth = if (!isWeekly) 2.dpToPxInt() else 0
        }
    }

    /**
     * Draws whichever parts get non-null arguments and leaves the rest of the layout as it is.
     * Weekly callers pass week prices, second-plan callers pass year prices, sale and trial flags.
     * Each call therefore only touches its own card plus the trial views.
     */
    private fun updateOfferUi(
        b: DialogRemoveAdsFlowBottomBinding,
        priceWeek: String? = null,
        priceFullWeek: String? = null,
        oldPriceWeek: String? = null,
        oldPriceYear: String? = null,
        priceYear: String? = null,
        sale: Long? = null,
        currencyLabel: String = "",
        weekPriceForYear: Float? = null,
        trialUsed: Boolean? = null,
        trialOff: Boolean? = null,
    ) {
        priceWeek?.let {
            // WeeklyYearlySubV1 shows the week price with spaces removed and hides both full-week
            // lines. Other groups show the daily figure with the currency label appended.
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                b.weeklyPrice.text = getString(
                    R.string.paywall_screen_text_weekly_price,
                    it.filter { it != ' ' },
                )
                b.priceForFullWeek.isVisible = false
                b.oldPriceForFullWeek.isVisible = false
            } else {
                b.weeklyPrice.text = getString(
                    R.string.paywall_screen_text_daily_price,
                    it + currencyLabel,
                )
                // When no full week price is given, priceForFullWeek keeps whatever visibility and
                // text it had.
                priceFullWeek?.let {
                    b.priceForFullWeek.isVisible = true
                    b.priceForFullWeek.text =
                        getString(R.string.paywall_screen_text_price_weekly, it)
                }
                // This is overridden right below: the old-price line ends up visible only when
                // oldPriceWeek is non-null.
                b.oldPriceForFullWeek.isVisible = true
            }
            oldPriceWeek?.let {
                b.oldPriceForFullWeek.isVisible = true
                b.oldPriceForFullWeek.text = it
            } ?: run {
                b.oldPriceForFullWeek.isVisible = false
            }
        }

        // The second-plan price is shown with spaces removed, using the full-year string in
        // WeeklyYearlySubV1 and the quarterly string otherwise. The crossed-out old price is shown
        // only when given.
        priceYear?.let {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                b.priceForFullYear.text =
                    getString(
                        R.string.paywall_screen_text_price_full_year,
                        it.filter { it != ' ' },
                    )
            } else {
                b.priceForFullYear.text =
                    getString(
                        R.string.paywall_screen_text_price_quarterly,
                        it.filter { it != ' ' }
                    )
            }
            oldPriceYear?.let {
                b.oldPriceForFullYear.isVisible = true
                b.oldPriceForFullYear.text = it
            } ?: run {
                b.oldPriceForFullYear.isVisible = false
            }
        }

        // A sale of zero or less leaves the save text as it was. The per-week or per-day line
        // below is still written whenever sale is non-null, whatever its sign.
        sale?.let {
            if (it > 0) {
                // The percentage shown is a fixed label chosen by the group, not derived from
                // sale.
                val discount =
                    if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) "80%" else "60%"
                b.saveText.text = getString(R.string.text_save, discount)
            }
            // WeeklyYearlySubV1 labels the figure per week (amount / 52). Other groups label it
            // per day (amount / 91.25).
            weekPriceForYear?.let {
                if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                    b.yearlyPrice.text =
                        getString(
                            R.string.paywall_screen_text_weekly_price,
                            it.toString() + currencyLabel,
                        )
                } else {
                    b.yearlyPrice.text =
                        getString(
                            R.string.paywall_screen_text_daily_price,
                            it.toString() + currencyLabel,
                        )
                }
            }
        }

        // A used trial hides both the days-free line and the trial card.
        trialUsed?.let {
            b.daysFree.isVisible = !it
            b.trialCard.isVisible = !it
        }

        // Applied after trialUsed, so when both are given the trialOff value decides daysFree.
        trialOff?.let {
            b.daysFree.isVisible = !it
        }
    }

    override fun onDestroyView() {
        // Cleared before the superclass runs, so later binding?. calls do nothing once the view is
        // gone.
        this.binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Key for the start phase argument, read in onCreate with the current startPhase as the
         * default.
         */
        const val KEY_START_PHASE = "StartPhaseKey"

        /**
         * The three values become fragment arguments, so they survive recreation and are read back
         * by their keys throughout the sheet.
         */
        fun newInstance(
            currentPhase: Int = 0,
            wasDiscountEnabled: Boolean,
            offerType: String,
        ): RemoveAdsFlowBottomSheet {
            // currentPhase defaults to 0, so a sheet opens on the first screen unless 1 is passed.
            return RemoveAdsFlowBottomSheet().apply {
                arguments = bundleOf(
                    KEY_START_PHASE to currentPhase,
                    "wasDiscountEnabled" to wasDiscountEnabled,
                    "offerType" to offerType,
                )
            }
        }
    }
}
