/*
 * Full-screen dialog fragment that hosts the Compose series-watching screen. It feeds the view
 * model's state flows into WatchSeriesScreen and sends the screen's callbacks back to the view
 * model: likes, progress, ads, analytics and unlock taps. An unlock tap logs a click event, then
 * picks a subscription plan and price label from the remote-config A/B paywall group and launches
 * the purchase. It then collects the user's premium flag until it turns true, shows a confirmation
 * dialog once and stops collecting. The fragment is registered on the default EventBus from
 * onCreate to onDestroy, so store-close and discount-start events reach it.
 */
package com.valdarix.fling.feature.shortz.ui.videoplayer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.App
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentWatchPlayerBinding
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.event.CloseStoreEvent
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.shortz.watch.WatchSeriesScreen
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

@AndroidEntryPoint
class WatchPlayerDialog : Hilt_WatchPlayerDialog() {

    /**
     * Each dialog this fragment creates uses this full-screen sliding style.
     */
    override fun getTheme() = R.style.FullScreenHorizontalSlidingDialogTheme

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and is cleared only when the fragment is destroyed for good.
     */
    private val viewModel: WatchPlayerViewModel by viewModels()

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Set in onCreateView and null before that; setupView and subscribe take the binding as a
     * parameter rather than reading this field.
     */
    private var binding: FragmentWatchPlayerBinding? = null

    /**
     * The one coroutine that watches userPremium after an unlock tap. Each tap replaces it, and
     * PremiumReceivedCollector cancels it once premium is seen.
     */
    private var updatesPremiumJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, with the matching unregister in onDestroy, keeps the @Subscribe
        // handlers live for the fragment's whole life, including any time when its view does not
        // exist.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment's container attaches the returned root
        // itself.
        val binding = FragmentWatchPlayerBinding.inflate(inflater, container, false)
        this.binding = binding
        // Read once for each view creation and passed as a plain Boolean. If the A/B group value
        // changes later, the screen does not see the change until the view is created again. Only
        // the WeeklyYearlySubV1 and WeeklyDiscountQuarterly groups turn the second offer on.
        val yearOfferEnabled =
            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyYearlySubV1 ||
                    remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly
        setupView(binding, yearOfferEnabled)
        // Paired with changeOnWatchScreen(false) in onDestroyView, so the flag is true exactly
        // while this view exists.
        viewModel.changeOnWatchScreen(true)
        // Runs after setupView. Its observer is bound to viewLifecycleOwner, so it stops when the
        // view is destroyed.
        subscribe(binding)

        return binding.root
    }

    private fun setupView(b: FragmentWatchPlayerBinding, yearOfferEnabled: Boolean) {
        // Each collectAsState subscribes to its flow while this content stays in composition, and
        // any emission recomposes the screen.
        b.watchPlayer.setContent {
            val videoPagerState = viewModel.videoPagerState.collectAsState()
            val seriesState = viewModel.seriesState.collectAsState()
            val currentSeries = viewModel.currentSeries.collectAsState()
            val adsStatus = viewModel.adsStatus.collectAsState()
            val episodesState = viewModel.episodesState.collectAsState()
            // initialCollection is LiveData rather than a flow, so it is observed, and its value
            // is null until the LiveData has a value.
            val initialCollection = viewModel.initialCollection.observeAsState()
            val priceSubscription = viewModel.priceSubscription.collectAsState()
            val priceTextSubscription = viewModel.priceTextSubscription.collectAsState()
            val periodSubscription = viewModel.periodSubscription.collectAsState()
            val firstPriceForYearOffer = viewModel.firstPriceForYearOffer.collectAsState()
            val firstPriceBeforeDiscount = viewModel.firstPriceBeforeDiscountFlow.collectAsState()
            val firstPriceAfterDiscount = viewModel.firstPriceAfterDiscountFlow.collectAsState()
            val firstPriceQuarterlyForYearOffer = viewModel.saleForYearOffer.collectAsState()
            val firstPeriodForYearOffer = viewModel.firstPeriodForYearOffer.collectAsState()
            val fullPriceForYearOffer = viewModel.fullPriceForYearOffer.collectAsState()
            val priceForYearOffer = viewModel.secondPriceForYearOffer.collectAsState()
            val periodForYearOffer = viewModel.secondPeriodForYearOffer.collectAsState()
            val isAutoRenew = true
            val showSheetPremium = viewModel.showSheetPremium.collectAsState()
            val paddingValues = PaddingValues(top = 20.dp)
            // A static cache object from the application class, handed to the screen unchanged.
            val cache = App.simpleCache
            val assetAppTermsOfUse = stringResource(R.string.app_terms_of_use)
            // Unlike yearOfferEnabled, this is read again from remote config each time the content
            // recomposes. It is not observed, so a change alone does not trigger recomposition.
            val isQuarterlyGroup = remoteConfig.abTests.freeSubGroup.value ==
                    FreeSubGroup.WeeklyDiscountQuarterly
            // Both flags come from the same isDiscount() call, made during composition. They are
            // plain Booleans, not observed state.
            val isDiscountFirst =
                    viewModel.isDiscount()
            val isDiscountSecond =
                    viewModel.isDiscount()
            val secondPriceBeforeDiscount = viewModel.secondPriceBeforeDiscountFlow.collectAsState()
            val secondPriceAfterDiscount = viewModel.secondPriceAfterDiscountFlow.collectAsState()

            // The screen receives State objects rather than values, so it reads the latest prices
            // and periods itself. onClickUnlock and onClickUnlockYear start a purchase and then
            // begin watching for premium. onClickNextPhase and changeSelectedOffer log events
            // whose period list is "weekly" plus the current group's period type, or an empty
            // string when the group is null. Their price list is the helper's weekly price (false)
            // and second-offer price (true). Example: in changeSelectedOffer, flag true reports
            // the second offer's type and price, and flag false reports "weekly" with the weekly
            // price.
            WatchSeriesScreen(
                contentPadding = paddingValues,
                videoPagerState = videoPagerState,
                adsStatus = adsStatus,
                seriesState = seriesState,
                currentSeries = currentSeries,
                episodesState = episodesState,
                simpleCache = cache,
                urlTermsOfUse = assetAppTermsOfUse,
                initialCollection = initialCollection,
                priceSubs = priceSubscription,
                price = priceTextSubscription,
                period = periodSubscription,
                firstPrice = firstPriceForYearOffer,
                firstPeriod = firstPeriodForYearOffer,
                secondPrice = priceForYearOffer,
                secondPeriod = periodForYearOffer,
                fullYearPrice = fullPriceForYearOffer,
                sale = firstPriceQuarterlyForYearOffer,
                trialUsed = isAutoRenew,
                setLikeListener = { id, liked -> viewModel.setLike(id, liked) },
                saveProgress = { id, episode, progressPercent ->
                    viewModel.saveProgress(
                        id,
                        episode.season,
                        episode.episode,
                        progressPercent
                    )
                },
                saveViewedEpisode = { seriesId, viewEpisode ->
                    viewModel.saveViewedEpisode(seriesId, viewEpisode)
                },
                onWatchAd = { seriesId, episode -> viewModel.onWatchAd(seriesId, episode) },
                onChangeSeries = { viewModel.changeSeries(it) },
                onDismiss = { dismissAllowingStateLoss() },
                reportEvent = { action, offerType, from, price, period, paymentResult, offerVisit ->
                    viewModel.logEvent(
                        action,
                        offerType,
                        from,
                        price,
                        period,
                        paymentResult,
                        offerVisit,
                    )
                },
                reportEventBack = { action, from, visibleSubsButtons, videoDuration, currentTimeMs ->
                    viewModel.logBackEvent(
                        action,
                        from,
                        visibleSubsButtons,
                        videoDuration,
                        currentTimeMs,
                    )
                },
                onClickUnlock = {
                    clickUnlock()
                    showGreatPremiumDialog()
                },
                onClickUnlockYear = {
                    clickYearUnlock()
                    showGreatPremiumDialog()
                },
                onClickNextPhase = {
                    val currentOfferType =
                        remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) } ?: ""
                    viewModel.logViewEvent(
                        "Premium_Offer_Viewed",
                        "watch",
                        listOf("weekly", currentOfferType),
                        "weekly",
                        listOf(
                            viewModel.getPriceQuarterlyWheelDiscount(false, viewModel.isDiscount()),
                            viewModel.getPriceQuarterlyWheelDiscount(true, viewModel.isDiscount()),
                        ),
                        false,
                        true,
                        viewModel.getPriceQuarterlyWheelDiscount(false, viewModel.isDiscount()),
                        period = "complex",
                    )
                },
                changeSelectedOffer = { flag ->
                    val currentOfferType =
                        remoteConfig.abTests.freeSubGroup.value?.let { getPeriodType(it) } ?: ""
                    val fromList = listOf("weekly", currentOfferType)
                    val currentOfferPriceList = listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(false, viewModel.isDiscount()),
                        viewModel.getPriceQuarterlyWheelDiscount(true, viewModel.isDiscount()),
                    )
                    val toValue =
                        if (flag) viewModel.getPriceQuarterlyWheelDiscount(
                            true,
                            viewModel.isDiscount()
                        ) else viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            viewModel.isDiscount()
                        )
                    val toOfferType = if (flag) currentOfferType else "weekly"

                    viewModel.logSwitchOfferEvent(
                        "Premium_Offer_Price_Changed",
                        "watch",
                        fromList,
                        toOfferType,
                        currentOfferPriceList,
                        false,
                        true,
                        toValue,
                        "complex",
                        "tap"
                    )
                },
                onPremiumOfferViewed = {
                    reportEventPremiumOfferViewed()
                },
                showSheetPremium = showSheetPremium,
                yearOfferEnabled = yearOfferEnabled,
                onEpisodeFinished = {
                    viewModel.checkAndCompleteFirstEpisode()
                },
                wasDiscountOnStart = isDiscountFirst,
                hasDiscount = isDiscountSecond,
                isQuarterly = isQuarterlyGroup,
                firstPriceBeforeDiscount = firstPriceBeforeDiscount,
                secondPriceBeforeDiscount = secondPriceBeforeDiscount,
                firstPriceAfterDiscount = firstPriceAfterDiscount,
                secondPriceAfterDiscount = secondPriceAfterDiscount,
            )
        }
    }

    /**
     * RewardType.None means no reward is pending, so the observer does nothing for it.
     */
    private fun subscribe(b: FragmentWatchPlayerBinding) {
        viewModel.pendingReward.observe(viewLifecycleOwner) { reward ->
            if (reward != RewardType.None) {
                // The dialog is built for the exact reward value that was observed.
                val dialog = CrystalRewardDialog.newInstance(reward)

                // The reward dialog goes on childFragmentManager, so it belongs to this dialog
                // rather than to the activity.
                dialog.showSingle(childFragmentManager, "Reward")

                // LiveData hands its latest value to every new observer. Resetting after showing
                // stops a recreated view from showing the same reward again.
                viewModel.resetPendingReward()
            }
        }
    }

    /**
     * Shows nothing directly. It runs right after a purchase launch and waits for userPremium to
     * emit true.
     */
    private fun showGreatPremiumDialog() {
        // Cancelling the previous job first keeps repeated taps from stacking several collectors
        // that would each show a dialog.
        updatesPremiumJob?.cancel()
        updatesPremiumJob = lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled when
            // the fragment stops, for example while another activity covers it, and restarts with
            // a fresh collector when the fragment starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A plain FlowCollector class, not a lambda. It reaches back into the dialog for
                // the view model, child fragment manager and job.
                viewModel.userPremium.collect(PremiumReceivedCollector(this@WatchPlayerDialog))
            }
        }
    }

    // Shows the premium confirmation once premium becomes active and stops watching for it.
    private class PremiumReceivedCollector(
        private val dialog: WatchPlayerDialog,
    ) : FlowCollector<Boolean> {
        /**
         * A false value is ignored and the job keeps waiting. If the flow already holds true when
         * collection starts, the dialog shows at once.
         */
        override suspend fun emit(value: Boolean) {
            if (value) {
                // Sets the player state to true before the confirmation appears. CloseStoreEvent
                // sets it back to false.
                dialog.viewModel.changeStatePlayer(true)
                val premiumDialog = PremiumReceivedDialog.newInstance(true)

                // Shown on the dialog's child fragment manager under the "No Ads" tag.
                premiumDialog.showSingle(dialog.childFragmentManager, "No Ads")

                // Cancelling its own job from inside emit ends the repeatOnLifecycle collection,
                // so later true values show nothing until another unlock tap starts a new job.
                dialog.updatesPremiumJob?.cancel()
            }
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread whatever thread posted the
     * event, so it can touch the view model directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseStoreEvent) {
        // Undoes the changeStatePlayer(true) made when premium was received.
        viewModel.changeStatePlayer(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        // Reloads billing only when both hold: the event asks for an update and the paywall
        // version string is "weekly_discount_sellbooks". Any other version ignores the event.
        if (event.updateFlow && viewModel.getAbPaywallVersion() == "weekly_discount_sellbooks") {
            viewModel.updateBillingFlow()
        }
    }

    /**
     * The click event is logged before the plan is chosen, with false meaning the first (weekly)
     * offer. The branch is picked by the view model's paywall version string. A version that
     * matches no branch launches no purchase, yet the click is still logged and onClickUnlock
     * still starts the premium watch.
     */
    private fun clickUnlock() {
        reportEventClickPremium(false)
        when (viewModel.getAbPaywallVersion()) {
            "weekly", "weekly_v2", "weekly_sellbooks" -> {
                // Plan ids come from the SubscriptionFree entries, and the price here is a literal
                // label rather than a value read from product details.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$9.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_discount_v2", "weekly_discount" -> {
                // Both the plan id and the price label come from the view model's wheel-discount
                // helpers, so they follow the discount state.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = viewModel.getPlanIdForWheelDiscount(),
                    eventAction = "watch",
                    offerType = "weekly",
                    price = viewModel.getPriceWheelDiscount(),
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_discount_quarterly" -> {
                // An active discount picks the discounted no-trial weekly plan, and otherwise the
                // base weekly plan. Example: isDiscount() true gives WEEK_DISCOUNT_WITHOUT_TRIAL.
                val planIdWheelDiscount =
                    if (viewModel.isDiscount()) SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                    else SubscriptionFree.WEEK_BASE.basePlanId
                // The first argument picks the offer: false gives the weekly price and true the
                // second offer. The same pair is sent below as discountPriceList.
                val priceWheel = viewModel.getPriceQuarterlyWheelDiscount(
                    false, viewModel.isDiscount()
                )

                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = planIdWheelDiscount,
                    eventAction = "watch",
                    offerType = "complex",
                    price = priceWheel,
                    isLaunching = true,
                    discountList = listOf("weekly", "3month"),
                    discountFromOfferType = "weekly",
                    discountPriceList = listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            viewModel.isDiscount()
                        ), viewModel.getPriceQuarterlyWheelDiscount(true, viewModel.isDiscount())
                    ),
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_discount_sellbooks" -> {
                Log.e("sdfasdasd2", viewModel.isDiscount().toString())
                // This version picks the plan through the Mix helper with the current discount
                // flag, not through the rule used by the quarterly branch.
                val planIdWheelDiscount = viewModel.getPlanIdForWheelDiscountMix(
                    viewModel.isDiscount()
                )
                val priceWheel = viewModel.getPriceQuarterlyWheelDiscount(
                    false, viewModel.isDiscount()
                )
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = planIdWheelDiscount,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = priceWheel,
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_7" -> {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE7.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$6.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_7_no_trial" -> {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE7.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$6.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_no_trial" -> {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$9.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_localized_v1" -> {
                // premiumProduct may not have loaded yet. A null value leaves targetOffer null and
                // the price label an empty string.
                val productDetails = viewModel.premiumProduct.value
                val isTrialUsed = viewModel.getFreeTrialUsed()
                // Whether the trial was used picks both the offer list and the base plan that is
                // searched. firstOrNull yields null when no offer matches.
                val targetOffer = if (isTrialUsed) {
                    productDetails?.adjustableFreeOffers()
                        ?.firstOrNull { it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId }
                } else {
                    productDetails?.adjustableFlingOffers()
                        ?.firstOrNull { it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED.basePlanId }
                }

                // A used trial joins the offer's currency label and amount, so "$" and "4.99" give
                // "$4.99". Otherwise the offer's own weekly price text is used.
                val priceLabel = targetOffer?.let {
                    if (isTrialUsed) "${it.currencyLabel}${it.amountFromPrice}" else it.baseWeekPrice()
                }.orEmpty()

                // The plan is WEEK_LOCALIZED_BASE in both cases, so the lookup above changes only
                // the price label. newInstance stores no "offerType" argument, so for dialogs
                // built there eventAction is an empty string.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId,
                    eventAction = arguments?.getString("offerType", "") ?: "",
                    offerType = "weekly",
                    price = priceLabel,
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "monthly" -> {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.MONTH_BASE.basePlanId,
                    eventAction = "watch",
                    offerType = "monthly",
                    price = "$9.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_yearly_v1" -> {
                // A two-period offer: the periods and prices are literal lists, and the purchase
                // itself is the weekly base plan.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE.basePlanId,
                    eventAction = "watch",
                    offerType = "complex",
                    price = "$9.99",
                    isLaunching = true,
                    discountList = listOf("weekly", "yearly"),
                    discountFromOfferType = "weekly",
                    discountPriceList = listOf("$9.99", "$99.99"),
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_16" -> {
                // Uses the WEEK_BASE16 plan with a literal price label, like the other fixed-price
                // branches.
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE16.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$15.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }

            "weekly_16_no_trial" -> {
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    selectedProduct = SubscriptionFree.WEEK_BASE16.basePlanId,
                    eventAction = "watch",
                    offerType = "weekly",
                    price = "$15.99",
                    isLaunching = true,
                    isTimerActive = false,
                    isAutoRenewOn = true,
                )
            }
        }
    }

    /**
     * The second-offer button. The plan depends on the A/B group: the quarterly group gets a
     * quarterly no-trial plan, discounted when isDiscount() is true, and every other group gets
     * YEAR_BASE.
     */
    private fun clickYearUnlock() {
        reportEventClickPremium(true)
        val planId =
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountQuarterly) {
                if (viewModel.isDiscount()) SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId
                else SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId
            } else {
                SubscriptionFree.YEAR_BASE.basePlanId
            }
        // The price label always comes from the quarterly helper with true, whichever group chose
        // the plan.
        val priceQuarterly =
            viewModel.getPriceQuarterlyWheelDiscount(true, viewModel.isDiscount())

        // The period type of the resolved group. It is an empty string when no group resolves,
        // which makes discountList ["weekly", ""].
        val offerPeriod = getPeriodSubscribe()
        viewModel.launchPremiumPurchase(
            activity = requireActivity(),
            selectedProduct = planId,
            eventAction = "watch",
            offerType = "complex",
            price = priceQuarterly,
            isLaunching = true,
            discountList = listOf("weekly", offerPeriod),
            discountFromOfferType = offerPeriod,
            discountPriceList = listOf(
                viewModel.getPriceQuarterlyWheelDiscount(
                    false,
                    viewModel.isDiscount()
                ), viewModel.getPriceQuarterlyWheelDiscount(true, viewModel.isDiscount())
            ),
            isTimerActive = false,
            isAutoRenewOn = true,
        )
    }

    /**
     * The group resolves as the paywall group's downgrade group when that exists, and otherwise as
     * freeSubGroup. getPeriodSubscribe and reportEventPremiumOfferViewed use the same chain, and
     * all read remote config at call time.
     */
    private fun reportEventClickPremium(isYearOffer: Boolean) {
        val paywallPeriod = getPeriodSubscribe()


        val freeSubGroup =
            remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                ?: remoteConfig.abTests.freeSubGroup.value

        // Only the final else branch logs this label. The yearly and quarterly groups log complex
        // events with their own price lists instead.
        val offerTypeForPrice = when (freeSubGroup) {
            FreeSubGroup.WeeklyDiscountQuarterly -> viewModel.getPriceQuarterlyWheelDiscount(
                isYearOffer,
                viewModel.isDiscount()
            )

            FreeSubGroup.WeeklyDiscountSellbooks -> {
                viewModel.getPriceWheelDiscount()
            }

            FreeSubGroup.WeeklyYearlySubV1 -> {
                "$99.99"
            }

            else -> "$9.99"
        }

        // Three event shapes: a complex start for the yearly group, a complex start for the
        // quarterly group, and a single-offer click for all others.
        if (freeSubGroup == FreeSubGroup.WeeklyYearlySubV1) {
            val discount = false
            analytics.log(
                AnalyticsEvent.PremiumOfferStartComplex(
                    entry = "watch",
                    periods = listOf("weekly", "yearly"),
                    prices = listOf("$9.99", "$99.99"),
                    paywallVersion = "complex",
                    priceBefore = if (isYearOffer) "$99.99" else "$9.99",
                    trialEnabled = discount,
                    trialUsed = true,
                    bestPeriodType = if (isYearOffer) "yearly" else "weekly",
                    wheelDiscountOnCheckout = viewModel.isDiscount(),
                    adBreakActive = viewModel.isAdBreakActive(),
                    adBreakType = viewModel.adBreakedType,
                    adsPlusUser = viewModel.isAdsPlus()
                )
            )
        } else if (freeSubGroup == FreeSubGroup.WeeklyDiscountQuarterly) {
            // For the quarterly group both prices come from the helper. priceBefore is the second
            // price when isYearOffer is true, and the weekly price otherwise.
            analytics.log(
                AnalyticsEvent.PremiumOfferStartComplex(
                    entry = "watch",
                    periods = listOf("weekly", "3month"),
                    prices = listOf(
                        viewModel.getPriceQuarterlyWheelDiscount(
                            yearly = false,
                            wasDiscountEnabled = viewModel.isDiscount()
                        ), viewModel.getPriceQuarterlyWheelDiscount(
                            yearly = true,
                            wasDiscountEnabled = viewModel.isDiscount()
                        )
                    ),
                    paywallVersion = "complex",
                    priceBefore = if (isYearOffer) {
                        viewModel.getPriceQuarterlyWheelDiscount(
                            true,
                            viewModel.isDiscount()
                        )
                    } else
                        viewModel.getPriceQuarterlyWheelDiscount(
                            false,
                            viewModel.isDiscount()
                        ),
                    trialEnabled = false,
                    trialUsed = true,
                    bestPeriodType = if (isYearOffer) "3month" else "weekly",
                    wheelDiscountOnCheckout = viewModel.isDiscount(),
                    adBreakActive = viewModel.isAdBreakActive(),
                    adBreakType = viewModel.adBreakedType,
                    adsPlusUser = viewModel.isAdsPlus()
                )
            )
        } else {
            // For any other group, including a null one, the event carries the resolved period
            // string and the label chosen above. Example: the sellbooks group reports
            // getPriceWheelDiscount().
            analytics.log(
                AnalyticsEvent.PremiumOfferStartClick(
                    premiumOfferSource = "watch",
                    period = paywallPeriod,
                    price = offerTypeForPrice,
                    adsOff = true,
                    isDiscount = viewModel.isDiscount(),
                    paywallTrigger = "ads_ruining_vibe",
                    freeOffer = false,
                    totalAmountShown = false,
                    isAdBreak = viewModel.isAdBreakActive(),
                    adBreakType = viewModel.adBreakedType,
                    isAdsPlus = viewModel.isAdsPlus()
                )
            )
        }
    }

    /**
     * Called when the screen reports that the premium offer was viewed. It resolves the group with
     * the same chain as the click event.
     */
    private fun reportEventPremiumOfferViewed() {
        val paywallPeriod = getPeriodSubscribe()

        val freeSubGroup =
            remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                ?: remoteConfig.abTests.freeSubGroup.value
        // The quarterly group picks between literal labels on the discount flag, for example
        // "$34.99" when discounted and "$49.99" otherwise. The sellbooks group takes the helper's
        // weekly price.
        val offerTypeForPrice = when (freeSubGroup) {

            FreeSubGroup.WeeklyDiscountQuarterly -> {
                if (viewModel.isDiscount()) "$34.99" else "$49.99"
            }

            FreeSubGroup.WeeklyDiscountSellbooks -> {
                viewModel.getPriceQuarterlyWheelDiscount(false, viewModel.isDiscount())
            }

            FreeSubGroup.WeeklyYearlySubV1 -> {
                "$99.99"
            }

            else -> "$9.99"
        }
        // The yearly and quarterly groups log a viewed event with no price or period, so the label
        // above counts only for the else branch.
        if (freeSubGroup == FreeSubGroup.WeeklyYearlySubV1 || freeSubGroup == FreeSubGroup.WeeklyDiscountQuarterly) {
            analytics.log(
                AnalyticsEvent.PremiumOfferAdsAnnoyingViewed(
                    source = "fullscreen",
                    shrinked = true,
                )
            )
        } else {
            analytics.log(
                AnalyticsEvent.PremiumOfferViewed(
                    premiumOfferSource = "watch",
                    period = paywallPeriod,
                    price = offerTypeForPrice,
                    adsOff = true,
                    isDiscount = viewModel.isDiscount(),
                    totalAmountShown = false,
                    isAdBreak = viewModel.isAdBreakActive(),
                    adBreakType = viewModel.adBreakedType,
                    isAdsPlus = viewModel.isAdsPlus()
                )
            )
        }
    }

    /**
     * Returns an empty string when neither the paywall group's downgrade group nor freeSubGroup
     * has a value, and otherwise the period type getPeriodType maps it to.
     */
    private fun getPeriodSubscribe(): String {
        val freeSubGroupPeriod =
            remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(remoteConfig.remoteConfig)?.downgradeSubscriptionGroup
                ?: remoteConfig.abTests.freeSubGroup.value

        return freeSubGroupPeriod?.let { getPeriodType(it) } ?: ""
    }

    override fun onDestroyView() {
        // Clears the flag set in onCreateView before the view is torn down.
        viewModel.changeOnWatchScreen(false)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Public keys for the two arguments newInstance stores.
         */
        const val seriesIdKey = "seriesId"
        const val collectionKey = "collection"

        /**
         * Fragments are recreated through their no-argument constructor with saved arguments
         * restored, so the series id and collection passed here survive recreation.
         */
        fun newInstance(seriesId: String, collection: String): WatchPlayerDialog {
            val dialog = WatchPlayerDialog()
            dialog.arguments = bundleOf(
                seriesIdKey to seriesId,
                collectionKey to collection,
            )
            return dialog
        }
    }
}
