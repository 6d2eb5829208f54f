/*
 * Shows a full-screen, two-phase offer to remove ads by subscribing, with a weekly plan and a
 * longer plan that is yearly or quarterly depending on the freeSubGroup A/B value from remote
 * config. The offer type and wheel-discount flag come from the arguments built by newInstance, and
 * the user's state (selected plan, trial switch, phase, loaded product) lives in
 * PaywallFreeViewModel. LiveData observers redraw the cards from that state by mapping store base
 * plans to price texts, and the purchase button picks one base plan id from the same flags. Taps
 * log analytics events, and the dialog closes on the close button, on becoming premium or on a
 * matching DiscountStartEvent.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.periodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsFlowBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OnRewardListener
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.playLooped
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.doubleColorSpanned
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.roundTwo
import com.valdarix.fling.utils.toUri
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Hilt injects analytics and remoteConfig before onCreate returns, so both are usable from
 * onCreateView on; the class must extend the generated Hilt_RemoveAdsFlowDialog base for that to
 * work.
 */
@AndroidEntryPoint
class RemoveAdsFlowDialog : Hilt_RemoveAdsFlowDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView; helpers that read it use safe calls, so
     * they do nothing while no view exists.
     */
    private var binding: DialogRemoveAdsFlowBinding? = null
    /**
     * Scoped to this dialog by viewModels(), so the selection, trial and phase state survive
     * configuration changes but are not shared with the caller.
     */
    private val viewModel: PaywallFreeViewModel by viewModels()

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Assigned by the caller after newInstance and invoked only when the close button is tapped;
     * it is a plain field, not an argument, so a dialog recreated by the system starts with it
     * null.
     */
    var onRewardListener: OnRewardListener? = null

    /**
     * Makes the dialog fill the screen instead of using the default floating dialog window.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the fragment's whole life, not just its view, so onEvent can run
        // while no binding exists; it must stay paired with the unregister in onDestroy, since
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is stored before initUi and subscribeUi run because changeSelectedSubUi and
        // changeTrialText read the field rather than the local b.
        val b = DialogRemoveAdsFlowBinding.inflate(inflater, container, false)
        binding = b
        b.closeButton.applyStatusBarsMargin()

        // Click listeners are attached first; the observers in subscribeUi deliver their current
        // values only once the view lifecycle is started, so the first render comes after
        // onCreateView returns.
        initUi(b)

        // Back presses and outside taps cannot dismiss the dialog, so it leaves only through the
        // close button, the premium observer or onEvent.
        dialog?.setCancelable(false)

        subscribeUi(b)

        return b.root
    }

    override fun onDestroyView() {
        // release reads the binding, so it has to run before the binding is cleared; otherwise the
        // player would never be stopped or released.
        release()
        binding = null
        super.onDestroyView()
    }

    private fun initUi(b: DialogRemoveAdsFlowBinding) {
        // Colours the "days free" part of the sentence with the free colour and the rest with 60%
        // white.
        b.daysFree.text = doubleColorSpanned(
            text = getString(R.string.paywall_screen_text_days_free_then_comma),
            boldPart = getString(R.string.paywall_screen_text_days_free),
            thinColor = ContextCompat.getColor(requireContext(), R.color.color_white_60),
            boldColor = ContextCompat.getColor(requireContext(), R.color.free_color)
        )
        // Only the DEFAULT app type gets a background video; the other listed app types hide the
        // player view and create no player.
        when (Clone.appType) {
            AppType.DEFAULT -> {
                // The player made here belongs to this view and is released in release() from
                // onDestroyView; a new one is built each time the view is recreated.
                val player = ExoPlayer.Builder(requireContext()).build()
                b.videoPlayer.player = player
                player.playLooped("asset:///video/paywall-1.mp4".toUri())
            }

            AppType.LOVELLA,
            AppType.MOONLIT,
            AppType.RICH_NOVEL,
            AppType.AMORA,
            AppType.LOVELIT,
            AppType.NOIRLIT -> {
                b.videoPlayer.isVisible = false
            }
        }

        // Under WeeklyDiscountQuarterly the "yearly" card sells a quarterly plan, so its label is
        // switched to three months; the Sub.Yearly value still names that card.
        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly)
            b.textYearly.text = getString(R.string.paywall_screen_text_three_months)

        // getString returns the default "" when the key is absent, so only an explicit "offline"
        // offer type changes the title.
        if (arguments?.getString("offerType", "") == "offline") {
            b.title.text = getString(R.string.paywall_screen_title_unlim_offline)
        }

        b.btnBack.setOnClickListener {
            viewModel.goPrevPhase()
        }
        // The logged switch value is the state after the tap: with trialOn true it logs "off",
        // with false or null it logs "on".
        b.toggle2.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.PremiumOfferSwitchClicked(if (viewModel.trialOn.value == true) "off" else "on"))

            // When the weekly plan is selected, turning the trial switch also moves the selection
            // to the longer plan, because only that plan has a trial; the price-change event is
            // logged only in this case, with the longer plan's price as priceBefore.
            if (viewModel.selectedSub.value == Sub.Weekly) {
                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = arguments?.getString("offerType", "") ?: "",
                        periods = listOf(
                            "weekly",
                            remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""
                        ),
                        prices = listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        ),
                        priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        action = "switch",
                        trialEnabled = !(viewModel.trialOn.value ?: false),
                        paywallVersion = "complex",
                        trialUsed = false,
                        periodType = remoteConfig.abTests.freeSubGroup.value?.periodType ?: "",
                        wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean(
                            "wasDiscountEnabled",
                            false) == true)
                    )
                )

                // The plan changes before the trial flag, and each change fires its own observer,
                // so the cards are redrawn twice. Example: Weekly with trial off becomes Yearly
                // with trial on.
                viewModel.changeSelectedSub(Sub.Yearly)
                viewModel.changeSelectedTrial(!(viewModel.trialOn.value ?: false))
            } else {
                // With the longer plan already selected, the tap only flips the trial flag; a null
                // flag is treated as false and becomes true.
                viewModel.changeSelectedTrial(!(viewModel.trialOn.value ?: false))
            }
        }
        // The price-change event is logged only when the selection actually moves from the longer
        // plan to weekly; tapping an already selected weekly card logs nothing.
        b.weeklySub.setOnClickListener {
            if (viewModel.selectedSub.value == Sub.Yearly) {
                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = arguments?.getString("offerType", "") ?: "",
                        periods = listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                        prices = listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        ),
                        priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        action = "tap",
                        trialEnabled = false,
                        paywallVersion = "complex",
                        trialUsed = false,
                        periodType = "weekly",
                        wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean(
                            "wasDiscountEnabled",
                            false) == true)
                    )
                )
            }
            // Selecting weekly also forces the trial off, since the weekly plans used here have no
            // trial; the trial flag is written only when it was true, so no redundant observer
            // pass runs.
            viewModel.changeSelectedSub(Sub.Weekly)
            if (viewModel.trialOn.value == true)
                viewModel.changeSelectedTrial(false)
        }
        // Unlike the weekly card, choosing the longer plan leaves the trial flag as it is, so the
        // switch keeps its last position.
        b.yearlySub.setOnClickListener {
            if (viewModel.selectedSub.value == Sub.Weekly) {
                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferPriceChanged(
                        entry = arguments?.getString("offerType", "") ?: "",
                        periods = listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                        prices = listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        ),
                        priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        action = "tap",
                        trialEnabled = viewModel.trialOn.value ?: false,
                        paywallVersion = "complex",
                        trialUsed = false,
                        periodType = remoteConfig.abTests.freeSubGroup.value?.periodType ?: "",
                        wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean(
                            "wasDiscountEnabled",
                            false) == true)
                    )
                )
            }

            viewModel.changeSelectedSub(Sub.Yearly)
        }

        // The logged trial flag is true unless the switch is explicitly off or the free trial was
        // already used; a null switch value counts as on.
        b.closeButton.setOnClickListener {
            analytics.logEvent(
                AnalyticsEvent.PremiumOfferClosedComplex(
                    arguments?.getString("offerType", "") ?: "",
                    listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                    listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    ),
                    "complex",
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    else
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                    viewModel.trialOn.value != false && !viewModel.freeTrialUsed,
                    false,
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        "weekly"
                    else remoteConfig.abTests.freeSubGroup.value?.periodType ?: "",
                    viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean(
                        "wasDiscountEnabled",
                        false) == true)
                )
            )

            // The listener runs before dismissal, so the caller is told about the close while the
            // dialog is still attached.
            onRewardListener?.onClick()
            // The state-loss variant does not throw if the host has already saved its state, at
            // the cost of the dismissal possibly not surviving a state restore.
            dismissAllowingStateLoss()
        }
    }

    // Stops and releases the paywall video player and detaches it from the view.
    fun release() {
        // The player is taken from the view, not from a field, so release does nothing when no
        // player was attached, as for the non-DEFAULT app types.
        binding?.videoPlayer?.player?.let {
            it.stop()
            it.release()
        }
        // Detaching the player from the view after releasing it keeps the view from holding a
        // released player.
        if (binding?.videoPlayer?.player != null) {
            binding?.videoPlayer?.player = null
        }
    }

    private fun subscribeUi(b: DialogRemoveAdsFlowBinding) {
        // Phase 0 shows the plan overview and phase 1 the plan picker with a back button; any
        // other value leaves visibility as it was.
        viewModel.offerPhase.observe(viewLifecycleOwner) { phase ->
            when (phase) {
                0 -> {
                    b.phase2.isVisible = false
                    b.phase1.isVisible = true
                    b.btnBack.isVisible = false
                }

                1 -> {
                    b.btnBack.isVisible = true
                    b.phase1.isVisible = false
                    b.phase2.isVisible = true
                }
            }
        }

        // A switch to weekly resets the trial text and switch image to off here as well as in the
        // trialOn observer, so the UI is right even if the trial flag does not change.
        viewModel.selectedSub.observe(viewLifecycleOwner) { sub ->
            if (sub == Sub.Weekly) {

                b.notSureText.text = getString(R.string.paywall_screen_text_not_sure)

                b.toggle2.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.toggle_offer_off
                    )
                )
            }
            changeSelectedSubUi(sub)

            // Prices are recomputed only when a product is loaded; before that the cards keep
            // their layout texts.
            viewModel.premiumProduct.value?.let {
                updateOffers(it, b)
            }
        }

        // The switch card's text, colours and the "days free" line follow the trial flag; the plan
        // cards are redrawn too because which base plan is shown depends on the flag.
        viewModel.trialOn.observe(viewLifecycleOwner) { isOn ->
            b.notSureText.text = getString(if (!isOn) R.string.paywall_screen_text_not_sure else R.string.paywall_screen_text_trial_enabled)
            b.daysFree.isVisible = isOn
            b.trialCard.strokeColor = ContextCompat.getColor(requireContext(),
                if (!isOn) R.color.free_15 else R.color.free_50)
            b.toggle2.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    if (!isOn) R.drawable.toggle_offer_off else R.drawable.toggle_offer_on
                )
            )
            // A plan not yet chosen is drawn as weekly, matching the default used elsewhere when
            // selectedSub is null.
            changeSelectedSubUi(viewModel.selectedSub.value ?: Sub.Weekly)

            viewModel.premiumProduct.value?.let {
                updateOffers(it, b)
            }
        }

        // Both purchase buttons get fresh listeners on each product emission; they read the view
        // model when tapped, so they always use the current selection, not the state when they
        // were set.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { p ->
            b.buyPremiumButton.setOnClickListener {
                analytics.logEvent(
                    AnalyticsEvent.PremiumOfferViewedComplex(
                        entry = arguments?.getString("offerType", "") ?: "",
                        periods = listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                        prices = listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(
                                false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            ),
                            viewModel.getPriceQuarterlyWheelDiscount(
                                true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                            )
                        ),
                        priceBefore = viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        paywallVersion = "complex",
                        tappedWeekly = false,
                        tappedYearly = false,
                        defaultPeriodType = "weekly",
                        wheelDiscountOnCheckout = viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean(
                            "wasDiscountEnabled",
                            false) == true),
                        adBreakActive = viewModel.isAdBreakActive,
                        adBreakType = viewModel.adBreakedType,
                        adsPlusUser = viewModel.isAdsPlus,
                    )
                )
                // The first button only logs a view event and moves to phase 1; no purchase starts
                // here.
                viewModel.goNextPhase()
            }

            b.buyPremiumButton2.setOnClickListener {
                // Picks one base plan id from the selection, trial state, A/B group and wheel
                // discount; the period and price arguments describe the same choice for tracking.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    basePlanId = if (viewModel.selectedSub.value == Sub.Weekly) {
                        // Weekly uses the discounted weekly plan when the wheel discount applies
                        // to this offer and the base weekly plan otherwise; the trial switch is
                        // ignored for weekly.
                        if (viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                                false) == true)
                        ) SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId else SubscriptionFree.WEEK_BASE.basePlanId
                    }
                    else {
                        // The branches are checked in order and the first match wins. Example:
                        // longer plan, group WeeklyDiscountQuarterly, discount on, trial on and
                        // unused gives QUARTERLY_DISCOUNT; the same with the trial off gives
                        // QUARTERLY_DISCOUNT_WITHOUT_TRIAL. Any group other than WeeklyYearlySubV1
                        // and WeeklyDiscountQuarterly ends in QUARTERLY_WITHOUT_TRIAL.
                        if (!viewModel.freeTrialUsed &&
                            viewModel.trialOn.value == true &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1
                        ) {
                            SubscriptionFree.YEAR.basePlanId
                        } else if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                            SubscriptionFree.YEAR_BASE.basePlanId
                        } else if(!viewModel.freeTrialUsed &&
                            viewModel.trialOn.value == true &&
                            viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                                false) == true) &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        ) {
                            SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId
                        } else if(viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                                false) == true) &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                            SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId
                        } else if(!viewModel.freeTrialUsed &&
                            viewModel.trialOn.value == true &&
                            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
                        ) {
                            SubscriptionFree.QUARTERLY.basePlanId
                        } else {
                            SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId
                        }
                    },
                    source = arguments?.getString("offerType", "") ?: "",
                    period = "complex",
                    withoutFreeTrial = viewModel.freeTrialUsed || viewModel.trialOn.value == false,
                    periodSubtype = listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                    prices = listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    ),
                    price = if (viewModel.selectedSub.value == Sub.Weekly)
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    else
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                    watchOffer = false,
                    subscriptionChosen = if (viewModel.selectedSub.value == Sub.Weekly)
                        "weekly"
                    else remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""
                )
                // The start event is logged after launchPremiumPurchase returns, with the same
                // trial rule as the close event.
                analytics.logEvent(AnalyticsEvent.PremiumOfferStartComplex(
                    arguments?.getString("offerType", "") ?: "",
                    listOf("weekly", remoteConfig.abTests.freeSubGroup.value?.periodType ?: ""),
                    listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    ),
                    "complex",
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        )
                    else
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true, arguments?.getBoolean("wasDiscountEnabled", false) == true
                        ),
                    viewModel.trialOn.value != false && !viewModel.freeTrialUsed,
                    false,
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        "weekly"
                    else remoteConfig.abTests.freeSubGroup.value?.periodType ?: "",
                    viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                        false) == true),
                    viewModel.isAdBreakActive,
                    viewModel.adBreakedType,
                    viewModel.isAdsPlus,
                ))
            }

            // The cards are redrawn for every new product, not only when the selection changes.
            updateOffers(p, b)
        }

        // Success is shown by whoever handles FragmentCommandEvent, which supplies a
        // FragmentManager, and not by this dialog, which dismisses right after posting.
        viewModel.isPremium.observe(viewLifecycleOwner) {
            if (it) {
                EventBus.getDefault().post(FragmentCommandEvent { fm ->
                    PremiumReceivedDialog.newInstance().showSingle(fm, "No Ads")
                })
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Exactly one card is checked, tinted stronger and outlined; the other gets the weaker tint
     * and no stroke.
     */
    private fun changeSelectedSubUi(sub: Sub) {
        binding?.run {
            val weeklySelected = sub == Sub.Weekly
            checkboxWeekly.isChecked = weeklySelected
            checkboxYearly.isChecked = !weeklySelected
            // Colours are resolved through the fragment's resources without a theme.
            weeklySub.setCardBackgroundColor(resources.getColor(if (weeklySelected) R.color.premium_30 else R.color.premium_15))
            yearlySub.setCardBackgroundColor(resources.getColor(if (weeklySelected) R.color.premium_15 else R.color.premium_30))

            weeklySub.strokeWidth = if (weeklySelected) 2.dpToPxInt() else 0
            yearlySub.strokeWidth = if (!weeklySelected) 2.dpToPxInt() else 0
        }
    }

    /**
     * Each argument left null leaves its part of the UI untouched, so callers fill only the weekly
     * card or only the longer card per call.
     */
    private fun updateOfferUi(
        binding: DialogRemoveAdsFlowBinding,
        priceWeek: String? = null, //WeeklyYearlySubV1: week price, otherwise: day price
        priceFullWeek: String? = null,
        oldPriceWeek: String? = null,
        priceYear: String? = null, //WeeklyYearlySubV1: full year price, otherwise: quarter price
        oldPriceYear: String? = null,
        sale: Long? = null,
        currencyLabel: String? = "",
        weekPriceForYear: Float? = null,
        trialUsed: Boolean? = null,
        trialOff: Boolean? = null,
    ) {
        priceWeek?.let {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                // No-break spaces are removed from store-formatted prices before they go into the
                // template.
                binding.weeklyPrice.text = getString(R.string.paywall_screen_text_weekly_price, it.replace("\u00A0", ""))
                binding.priceForFullWeek.isVisible = false
                binding.oldPriceForFullWeek.isVisible = false
            }
            else {
                // Outside WeeklyYearlySubV1 the main weekly line is a per-day price with the
                // currency label appended, and the full weekly price goes in the secondary line
                // when given.
                binding.weeklyPrice.text = getString(R.string.paywall_screen_text_daily_price, it + currencyLabel)
                priceFullWeek?.let { fullWeek ->
                    binding.priceForFullWeek.isVisible = true
                    binding.priceForFullWeek.text = getString(R.string.paywall_screen_text_price_weekly, fullWeek)
                }
                // This visibility is provisional: the oldPriceWeek block below always decides the
                // final state of the crossed-out price.
                binding.oldPriceForFullWeek.isVisible = true
            }
            // Because it comes last, a missing old price hides the crossed-out line in both
            // groups.
            oldPriceWeek?.let {
                binding.oldPriceForFullWeek.isVisible = true
                binding.oldPriceForFullWeek.text = it
            } ?: let {
                binding.oldPriceForFullWeek.isVisible = false
            }
        }

        // WeeklyYearlySubV1 shows the price as a full-year price; every other group shows it as
        // quarterly.
        priceYear?.let {
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                binding.priceForFullYear.text = getString(R.string.paywall_screen_text_price_full_year, it.replace("\u00A0", ""))
            else
                binding.priceForFullYear.text = getString(R.string.paywall_screen_text_price_quarterly, it.replace("\u00A0", ""))
            // Without an old price the crossed-out price under the longer plan is hidden.
            oldPriceYear?.let { old ->
                binding.oldPriceForFullYear.isVisible = true
                binding.oldPriceForFullYear.text = old
            } ?: let {
                binding.oldPriceForFullYear.isVisible = false
            }
        }
        // Only a positive saving sets the save badge, and its text is a fixed percentage per
        // group; a zero or negative value leaves the previous text.
        sale?.let {
            if (it > 0L)
                binding.saveText.text = getString(R.string.text_save, if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) "80%" else "60%")
            // Despite its name, this value is a per-week price only under WeeklyYearlySubV1; in
            // the quarterly groups callers pass a per-day price, shown with the daily template.
            weekPriceForYear?.let {
                if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                    binding.yearlyPrice.text =
                        getString(R.string.paywall_screen_text_weekly_price, it.toString() + currencyLabel)
                }
                else
                    binding.yearlyPrice.text =
                        getString(R.string.paywall_screen_text_daily_price, it.toString() + currencyLabel)
            }
        }

        // A used trial hides both the "days free" line and the trial switch card.
        trialUsed?.let {
            binding.daysFree.isVisible = !it
            binding.trialCard.isVisible = !it
        }

        // Applied after trialUsed, so this decides the final visibility of the "days free" line
        // whenever both are passed.
        trialOff?.let {
            binding.daysFree.isVisible = !it
        }
    }

    /**
     * Fills the terms text under the purchase button for the plan that is currently selected;
     * callers pass exactly one of the two prices.
     */
    private fun changeTrialText(
        priceWeekly: String? = null,
        priceYearly: String? = null,
        trialUsed: Boolean,
        trialOff: Boolean
    ) {
        (priceWeekly ?: priceYearly)?.let { price ->
            val period = getString(
                if (priceWeekly != null) {
                    R.string.week_for_terms
                } else {
                    if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1)
                        R.string.year_for_terms
                    else
                        R.string.three_months
                }
            )

            // Reads the binding field, so it does nothing once the view has been destroyed. The
            // terms variant without a trial is used when the trial is used or switched off.
            binding?.subTerms?.formatTermsOfUse(
                price = price,
                period = period,
                text = if (trialUsed || trialOff)
                    R.string.remove_ads_dialog_terms_of_use_without_trial
                else
                    R.string.remove_ads_dialog_terms_of_use
            )
        }
    }

    /**
     * Runs on the main thread and also while no view exists; only a discount started from the
     * activity, and only in the WeeklyDiscountQuarterly group, closes this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        if (event.fromActivity && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly)
            dismissAllowingStateLoss()
    }

    /**
     * Walks all adjustable offers of the product and lets each matching base plan fill its card;
     * for the longer card the guards allow only one of the plans to update it, given the trial
     * state and group.
     */
    private fun updateOffers(offer: SubscriptionStoreItem, b: DialogRemoveAdsFlowBinding) {
        // The offer list is built once here and reused below for looking up old prices by base
        // plan.
        val offers = offer.adjustableFlingOffers()

        val priceForFullYear = offer.getPriceForFullYear()

        offers.forEach { info ->
            when {
                // The plain weekly plan is shown only when no wheel discount applies. Outside
                // WeeklyYearlySubV1 the card shows a per-day price: a weekly amount of 7.00 gives
                // 7.00 / 7 = 1.0 after roundTwo, and a missing amount gives 0.
                info.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId &&
                        !viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                            false) == true) -> {
                    updateOfferUi(
                        binding = b,
                        priceWeek = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) info.startWeekPrice()
                        else (info.amountFromPrice ?: 0f).div(7).roundTwo().toString(),
                        priceFullWeek = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) null else info.startWeekPrice(),
                        currencyLabel = info.currencyLabel
                    )
                    // The terms text follows this plan only while weekly is selected, and it
                    // always uses the no-trial wording.
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        changeTrialText(
                            priceWeekly = info.startWeekPrice(),
                            trialUsed = false,
                            trialOff = true
                        )
                }

                // With the wheel discount, the discounted weekly plan fills the card and the base
                // weekly plan's price, if present, is shown as the crossed-out old price.
                info.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId &&
                        viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                            false) == true) -> {
                    updateOfferUi(
                        binding = b,
                        priceWeek = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) info.startWeekPrice()
                        else (info.amountFromPrice ?: 0f).div(7).roundTwo().toString(),
                        priceFullWeek = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) null else info.startWeekPrice(),
                        oldPriceWeek = offers.find { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }?.startWeekPrice(),
                        currencyLabel = info.currencyLabel
                    )
                    if (viewModel.selectedSub.value == Sub.Weekly)
                        changeTrialText(
                            priceWeekly = info.startWeekPrice(),
                            trialUsed = false,
                            trialOff = true
                        )
                }

                // The yearly trial plan matches its base plan id in every case, but updates the
                // card only in WeeklyYearlySubV1 with an unused trial switched on; otherwise it is
                // skipped.
                info.offer.basePlanId == SubscriptionFree.YEAR.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1) {
                        // The yearly amount divided by 52 gives the per-week figure. Example:
                        // 52.00 a year gives 1.0, and with a full-year weekly price of 260.00 the
                        // saving is 208, so the badge is set.
                        updateOfferUi(
                            binding = b,
                            priceYear = info.startWeekPrice(),
                            sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                            currencyLabel = info.currencyLabel,
                            weekPriceForYear = (info.amountFromPrice ?: 0f).div(52).roundTwo(),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )
                        if (viewModel.selectedSub.value == Sub.Yearly)
                            changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = false, trialOff = false)
                    }
                }

                // The yearly plan without a trial fills the same card when the trial is used or
                // off; its terms text uses the no-trial wording.
                info.offer.basePlanId == SubscriptionFree.YEAR_BASE.basePlanId &&
                    (viewModel.freeTrialUsed || viewModel.trialOn.value == false) &&
                    remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1-> {
                        updateOfferUi(
                            binding = b,
                            priceYear = info.startWeekPrice(),
                            sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                            currencyLabel = info.currencyLabel,
                            weekPriceForYear = (info.amountFromPrice ?: 0f).div(52).roundTwo(),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )
                        if (viewModel.selectedSub.value == Sub.Yearly)
                            changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = true, trialOff = true)
                    }

                // The quarterly amount is divided by 91.25, a quarter of 365 days, for a per-day
                // figure: 91.25 gives 1.0. With the wheel discount the non-discounted quarterly
                // price is shown crossed out.
                info.offer.basePlanId == SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly &&
                        viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                            false) == true)) {
                        updateOfferUi(
                            binding = b,
                            priceYear = info.startWeekPrice(),
                            oldPriceYear = offers.find { it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }?.startWeekPrice(),
                            sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                            currencyLabel = info.currencyLabel,
                            weekPriceForYear = (info.amountFromPrice ?: 0f).div(91.25f).roundTwo(),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )
                        if (viewModel.selectedSub.value == Sub.Yearly)
                            changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = false, trialOff = false)
                    }
                }
                // The discounted quarterly plan without a trial replaces the discounted trial plan
                // when the trial is used or switched off.
                info.offer.basePlanId == SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId &&
                    (viewModel.freeTrialUsed || viewModel.trialOn.value == false) &&
                    remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly &&
                    viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                        false) == true) -> {
                    updateOfferUi(
                        binding = b,
                        priceYear = info.startWeekPrice(),
                        oldPriceYear = offers.find { it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }?.startWeekPrice(),
                        sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                        currencyLabel = info.currencyLabel,
                        weekPriceForYear = (info.amountFromPrice ?: 0f).div(91.25f).roundTwo(),
                        trialUsed = viewModel.freeTrialUsed,
                        trialOff = viewModel.trialOn.value == false
                    )
                    if (viewModel.selectedSub.value == Sub.Yearly)
                        changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = true, trialOff = true)
                }

                // Without the wheel discount and with an unused trial switched on, the plain
                // quarterly trial plan fills the longer card.
                info.offer.basePlanId == SubscriptionFree.QUARTERLY.basePlanId -> {
                    if (!viewModel.freeTrialUsed && viewModel.trialOn.value == true && remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly &&
                        !viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                            false) == true))
                    {
                        updateOfferUi(
                            binding = b,
                            priceYear = info.startWeekPrice(),
                            sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                            currencyLabel = info.currencyLabel,
                            weekPriceForYear = (info.amountFromPrice ?: 0f).div(91.25f).roundTwo(),
                            trialUsed = viewModel.freeTrialUsed,
                            trialOff = viewModel.trialOn.value == false
                        )
                        if (viewModel.selectedSub.value == Sub.Yearly)
                            changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = false, trialOff = false)
                    }
                }
                // The remaining combination, no discount with the trial used or off, shows the
                // quarterly plan without a trial and uses the no-trial terms.
                info.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId &&
                        (viewModel.freeTrialUsed || viewModel.trialOn.value == false) &&
                        remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly &&
                        !viewModel.isWheelDiscountEnableForOffer(arguments?.getBoolean("wasDiscountEnabled",
                            false) == true) -> {
                    updateOfferUi(
                        binding = b,
                        priceYear = info.startWeekPrice(),
                        sale = (priceForFullYear - (info.amountFromPrice ?: 0f)).toLong(),
                        currencyLabel = info.currencyLabel,
                        weekPriceForYear = (info.amountFromPrice ?: 0f).div(91.25f).roundTwo(),
                        trialUsed = viewModel.freeTrialUsed,
                        trialOff = viewModel.trialOn.value == false
                    )
                    if (viewModel.selectedSub.value == Sub.Yearly)
                        changeTrialText(priceYearly = info.startWeekPrice(), trialUsed = true, trialOff = true)
                }
            }
        }
    }

    /**
     * A full-year price at the weekly rate: the base weekly amount times 52, for example 5.00
     * gives 260.00. It is 0 when no base weekly plan exists or the paywall version is not one of
     * the two listed, which makes every saving negative and leaves the save badge unset.
     */
    private fun SubscriptionStoreItem.getPriceForFullYear() = adjustableFlingOffers().firstOrNull {
        it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId &&
            setOf("weekly_yearly_v1", "weekly_discount_quarterly").contains(viewModel.abPaywallVersion)
    }?.amountFromPrice?.times(52) ?: 0f

    /**
     * Yearly stands for the longer card, which sells a yearly or a quarterly plan depending on the
     * A/B group.
     */
    enum class Sub {
        Weekly,
        Yearly
    }

    companion object {
        /**
         * The argument keys set here are the ones read throughout the dialog; a caller that builds
         * the dialog another way gets "" and false from those reads.
         */
        fun newInstance(forTime: Boolean, offerType: String, wasDiscountEnabled: Boolean): RemoveAdsFlowDialog {
            return RemoveAdsFlowDialog().apply {
                arguments = bundleOf(
                    "forTime" to forTime,
                    "offerType" to offerType,
                    "wasDiscountEnabled" to wasDiscountEnabled
                )
            }
        }
    }
}
