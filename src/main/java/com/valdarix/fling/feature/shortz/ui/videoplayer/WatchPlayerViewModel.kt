/*
 * Runs the short-video watch screen and its subscription paywall. The series list feeds
 * `videoPagerState`, which also fills `seriesState` as a side effect. `currentSeries` drives
 * `episodesState`, and `saveViewedEpisode` reads `seriesState` to decide when a series is
 * finished. Each product emitted by `billing.premiumFreeSub` runs through `updateOffers`. That
 * method picks offers by the A/B group name and writes the price `MutableStateFlow`s through
 * `updateOfferUi`. `launchPremiumPurchase` needs `premiumProduct` to hold a value first, and the
 * analytics helpers forward their fields to `analytics.reportEvent`.
 */
package com.valdarix.fling.feature.shortz.ui.videoplayer

import android.app.Activity
import android.text.Spanned
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.PaywallGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.feature.shortz.usecase.LoadAllSeriesUseCase
import com.valdarix.fling.feature.shortz.usecase.LoadSeriesUseCase
import com.valdarix.fling.feature.shortz.usecase.SetShortzLikeUseCase
import com.valdarix.fling.feature.shortz.usecase.ShortzBookmarkUseCase
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.startWheelDiscountPurchaseAttempt
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.widgets.TikTokPagerState
import com.valdarix.fling.ui.free.formatOfferPrice
import com.valdarix.fling.utils.roundTwo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Constructor parameters without `val` (saved state, series loaders, the paywall ads manager and
 * `premiumFlowUseCase`) are read only while the properties below are being initialised. They are
 * not kept as fields.
 */
class WatchPlayerViewModel @Inject constructor(
    private val appResources: AppResources,
    savedStateHandle: SavedStateHandle,
    loadSeriesUseCase: LoadSeriesUseCase,
    loadAllSeriesUseCase: LoadAllSeriesUseCase,
    val bookmarkUseCase: ShortzBookmarkUseCase,
    val setLikeUseCase: SetShortzLikeUseCase,
    val analytics: SwissKnifeAnalytics,
    val userRewardUseCase: UserRewardUseCase,
    shortzAdsManager: FlingPaywallAdsManager,
    premiumFlowUseCase: PremiumFlowUseCase ,
    private val localStorage: AppLocalStorage,
    private val billing: FlingBillingService,
    private val remoteConfig:FlingRemoteConfig,
    private val wheelPrizeDiscountManager:WheelPrizeDiscountManager,
    private val discountUseCase: DiscountUseCase,
    private val adsPlusManager:AdsPlusManager,
    private val adsPlusFlowUseCase: AdsPlusFlowUseCase

) : ViewModel() {

    private val initialSeriesId = savedStateHandle.getLiveData<String>("seriesId")
    /**
     * A `LiveData` backed by the saved state handle under the key `collection`. Values set on it
     * are written back to that handle.
     */
    val initialCollection: MutableLiveData<String> = savedStateHandle.getLiveData<String>("collection")
    /**
     * Written only inside the `videoPagerState` combine, sorted by title. It stays empty until the
     * first series list arrives, so `saveViewedEpisode` finds no series before then.
     */
    val seriesState = MutableStateFlow<List<SeriesWithBookmark>>(emptyList())
    /**
     * Falls back to an empty id when no `seriesId` was saved. `episodesState` then asks
     * `getSeries` for that id.
     */
    val currentSeries = MutableStateFlow(initialSeriesId.value ?: "")
    val adsStatus = shortzAdsManager.statusFlow
    /**
     * Collected eagerly with `false` as its start value, so until the first emission every check
     * here treats the user as non-premium.
     */
    val userPremium: StateFlow<Boolean> = premiumFlowUseCase().stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val priceSubscription = MutableStateFlow<Spanned?>(null)
    val priceTextSubscription = MutableStateFlow("")
    val periodSubscription = MutableStateFlow("")
    val firstPriceForYearOffer = MutableStateFlow("")
    val firstPeriodForYearOffer = MutableStateFlow("")
    val fullPriceForYearOffer = MutableStateFlow("")
    val saleForYearOffer = MutableStateFlow("")
    val secondPriceForYearOffer = MutableStateFlow("")
    val secondPeriodForYearOffer = MutableStateFlow("")
    /**
     * Set to `FirstEpisodeWatch` by `checkAndCompleteFirstEpisode` and set back to `None` by
     * `resetPendingReward`. It only marks the reward as pending and grants nothing itself.
     */
    val pendingReward = MutableLiveData<RewardType>()
    val firstPriceBeforeDiscountFlow = MutableStateFlow("")
    val secondPriceBeforeDiscountFlow = MutableStateFlow("")
    val firstPriceAfterDiscountFlow = MutableStateFlow("")
    val secondPriceAfterDiscountFlow = MutableStateFlow("")
    /**
     * `onEach` runs `updateOffers` on every product before `stateIn` stores it, so the price flows
     * are refreshed before `premiumProduct.value` changes. It stays null until billing emits, and
     * `launchPremiumPurchase` and `getOffer` return early on null. It is a `var` because
     * `updateBillingFlow` swaps in a new flow, and any code that kept a reference to the old one
     * keeps observing the old one.
     */
    var premiumProduct = billing.premiumFreeSub
        .onEach { updateOffers(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )
    /**
     * Set only through `changeStatePlayer`. `checkAndCompleteFirstEpisode` sets it to true when a
     * first-episode reward becomes pending.
     */
    val showSheetPremium = MutableStateFlow(false)

    /**
     * Combining with `userPremium` rebuilds every pager item whenever premium status changes, not
     * only when the series list changes. The lambda ignores the combined premium argument and
     * reads `userPremium.value` instead.
     */
    val videoPagerState = loadAllSeriesUseCase.getSeriesWithBookMark()
        .combine(userPremium) { list, _ ->
            seriesState.value = list.sortedBy { it.series.title }
            // `orEmpty()` maps a null `orderSeason` to "", which sorts before any non-empty value.
            // Series without one therefore come first. All series' items are then flattened into
            // one list, so swiping past a series' last episode moves into the next series.
            list.sortedBy { it.series.orderSeason.orEmpty() }
                .map { it.toTikTokPagerState(userPremium.value) }
                .flatMap { it.items }
                .let { TikTokPagerState(it) }
        }
        .catch { e ->
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Failed to load series on WatchScreenViewModel", e)
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TikTokPagerState(emptyList()))

    /**
     * `transformLatest` cancels collection of the previous series' episodes as soon as
     * `currentSeries` changes. Setting the same id again does not re-emit, because a `StateFlow`
     * skips equal values.
     */
    val episodesState = currentSeries
        .transformLatest { seriesId ->
            emitAll(
                loadSeriesUseCase.getSeries(seriesId)
                    .map { it.toEpisodesListUi(userPremium.value) }
            )
        }
        .catch { e ->
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Failed to episodes on WatchScreenViewModel", e)
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun setLike(seriesId: String, liked: Boolean) = setLikeUseCase.setLike(seriesId, liked)

    /**
     * Replaces `premiumProduct` with a new eagerly started flow whose start value is null. Until
     * billing emits into it, `launchPremiumPurchase` finds no product and returns.
     */
    fun updateBillingFlow(){
         premiumProduct = billing.premiumFreeSub
            .onEach { updateOffers(it) }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )
    }


    /**
     * Launched in `viewModelScope` so the reward check runs as a coroutine. Premium users return
     * at once. A non-premium user who does not yet hold the `FirstEpisodeWatch` reward gets it
     * marked pending, and the premium sheet is shown.
     */
    fun checkAndCompleteFirstEpisode() {
        viewModelScope.launch {
            if (userPremium.value){
                return@launch
            }else{
                if (!userRewardUseCase.hasReward(RewardType.FirstEpisodeWatch)) {
                    pendingReward.value = RewardType.FirstEpisodeWatch
                    changeStatePlayer(true)
                }
            }
        }
    }

    fun saveProgress(seriesId: String, season: Int, episode: Int, progressEpisode: Float) {
        // An episode index of -1 is never written as a bookmark; every other value is passed
        // through unchanged.
        if (episode == -1) return
        bookmarkUseCase.setBookmark(seriesId, season, episode, progressEpisode)
    }

    fun changeSeries(series: String){
        currentSeries.value = series
    }

    /**
     * Works on a copy of the stored completed list. It returns early when the reference is already
     * there, so the bookmark write and the finish check run once per new reference.
     */
    fun saveViewedEpisode(seriesId: String, episodeReference: EpisodeReference) {
        val completed = seriesState.value?.find { it.id == seriesId }
            ?.bookmark?.completedEpisodes?.toMutableList() ?: mutableListOf()
        if (completed.contains(episodeReference)) return
        completed.add(episodeReference)
        // The full updated list is saved, not only the new reference, so the stored list replaces
        // the previous one.
        bookmarkUseCase.saveViewedEpisode(seriesId, completed)
        // Counts episodes across all seasons of the series. For example, seasons of 5 and 3
        // episodes give 8. A series missing from `seriesState` counts as 0.
        val totalEpisodes = seriesState.value?.find { it.id == seriesId }
            ?.seasons?.sumOf { it.episodes.size } ?: 0

        // References with a negative episode number are stored but not counted. With 8 total
        // episodes, the event fires on the call that brings the count of non-negative references
        // to exactly 8.
        val currentProgress = completed.filter { it.episode >= 0 }.size
        if (currentProgress == totalEpisodes) {
            logEvent("Watch_Series_Finished", seriesId = seriesId)
        }
    }


    /**
     * Pure pass-through to `reportEvent`. Any argument left out is sent as null.
     */
    fun logEvent(
        name: String,
        source: String? = null,
        seriesId: String? = null,
        episodeNumber: Int? = null,
        seasonNumber: Int? = null,
        collection: String? = null,
        transition: String? = null,
        price: String? = null,
        period: String? = null,
        type: String? = null,
        playerLocked: Boolean? = null,

        ) {
        analytics.reportEvent(
            name = name,
            source = source,
            seriesId = seriesId,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            collection = collection,
            transition = transition,
            price = price,
            period=period,
            type=type,
            playerLocked=playerLocked,

)
    }

    /**
     * Adds `wheelDiscountActivated` from `isDiscount()` as it stands at the moment of logging, not
     * when the paywall was built.
     */
    fun logViewEvent(
        name :String,
        offerType : String,
        periodSubtype :  List<String>,
        subscriptionChosen: String,
        prices :  List<String>,
        trialEnabled :  Boolean,
        watchOffer : Boolean,
        price :String,
        period :String,

        ) {
        analytics.reportEvent(
            name = name,
            price = price,
            period = period,
            offerType=offerType,
            periodSubtype = periodSubtype,
            subscriptionChosen=subscriptionChosen,
            prices = prices,
            trialEnabled=trialEnabled,
            watchOffer=watchOffer,
            wheelDiscountActivated =isDiscount())
    }

    /**
     * Same fields as `logViewEvent`, plus `changeSource`, with the discount flag again read at
     * call time.
     */
    fun logSwitchOfferEvent(
        name :String,
        offerType : String,
        periodSubtype :  List<String>,
        subscriptionChosen: String,
        prices :  List<String>,
        trialEnabled :  Boolean,
        watchOffer : Boolean,
        price :String,
        period :String,
        changeSource :String
    ) {
        analytics.reportEvent(
            name = name,
            price = price,
            period = period,
            offerType=offerType,
            periodSubtype = periodSubtype,
            subscriptionChosen=subscriptionChosen,
            prices = prices,
            trialEnabled=trialEnabled,
            watchOffer=watchOffer,
            changeSource = changeSource,
            wheelDiscountActivated =isDiscount())
    }

    /**
     * `currentSecond` is the duration scaled by the progress and truncated by `toInt()`. For
     * example, a duration of 10 with progress 0.37 gives 3.7, sent as 3. It uses whatever unit
     * `durationEpisode` carries.
     */
    fun logBackEvent(
        name :String,
        seriesId :String,
        playerLocked :Boolean,
        currentProgress : Float,
        durationEpisode:Long,
    ) {
        analytics.reportEvent(
            name = name,
            playerLocked = playerLocked,
            currentProgress= currentProgress,
            currentSecond = (durationEpisode * currentProgress).toInt(),
            seriesId = seriesId,)
    }

    /**
     * Uses `RewardType.None` rather than null, so observers of `pendingReward` always receive a
     * non-null value.
     */
    fun resetPendingReward() {
        pendingReward.value = RewardType.None
    }

    /**
     * Writes the flag straight to local storage, so other code reading `onWatchScreen` sees it
     * without going through this ViewModel.
     */
    fun changeOnWatchScreen(value: Boolean) { localStorage.onWatchScreen = value }

    /**
     * Returns without any purchase or event when `premiumProduct` has not emitted yet. The
     * discount lists and flags are copied into the UX details for billing to report.
     */
    fun launchPremiumPurchase(activity: Activity,selectedProduct :String,eventAction :String,offerType :String,price :String,isLaunching: Boolean = false,
                              discountList :  List<String>? = null,
                              discountFromOfferType: String? = null,
                              discountPriceList :  List<String>? = null,
                              isTimerActive : Boolean,
                              isAutoRenewOn: Boolean = false

    ) {
        Log.e("sdfasdasd1",selectedProduct)
        val store = premiumProduct.value ?: return
        // isLaunching forces the lookup to treat the trial as used, whatever localStorage
        // holds. If no offer matches selectedProduct, no purchase starts.
        val offerInfo = getOffer(selectedProduct, if (isLaunching) true else localStorage.freeTrialUsed)

        if (offerInfo != null) {
            // `presentation`, `viewCount` and `offerDesign` are fixed values here. The discount,
            // ad-break and ads-plus fields are read from their managers at the moment of purchase.
            val premiumUxDetails = FlingBillingService.PremiumUxDetails(
                source = eventAction,
                presentation = "b",
                viewCount = -1,
                period = offerType,
                isSubscriptionUpgrade = false,
                price = price,
                hasFreePhase = offerInfo.hasFreePhase(),
                periodSubtype = discountList,
                subscriptionChosen = discountFromOfferType,
                prices = discountPriceList,
                trialEnabled = isTimerActive,
                watchOffer = isAutoRenewOn,
                discountApplied = discountUseCase.isDiscountActive(),
                offerDesign = "ads_ruining_vibe",
                adsBreaked = isAdBreakActive(),
                adsBreakedType = adBreakedType,
                adsPlusSubscription=isAdsPlus(),

                )
            // The downgrade group comes from the paywall configuration when one exists, otherwise
            // from the free-sub A/B group. `getPriceQuarterlyWheelDiscount` resolves it the same
            // way. For groups in `abGroupWithDiscount`, the wheel discount attempt is recorded in
            // local storage before the billing flow starts.
            val paywallGroup :PaywallGroup? =  (remoteConfig.abTests.paywallGroup.value as PaywallGroup?)
            val paywallConfig = paywallGroup?.getPaywallConfiguration(remoteConfig.remoteConfig)
            val downgradeSubGroup = paywallConfig?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value as FreeSubGroup?
            if (WheelPrizeDiscountManager.abGroupWithDiscount.contains(downgradeSubGroup)){
                startWheelDiscountPurchaseAttempt(localStorage)
            }
            Log.e("sdfasdasd",offerInfo.toString())

            billing.launchSubscriptionPurchase(
                activity = activity,
                product = store,
                offer =offerInfo,
                uxDetails = premiumUxDetails
            )
        }

    }

    /**
     * Read from local storage on every call, so the offer branches and purchase lookups see
     * changes made elsewhere.
     */
    fun getFreeTrialUsed() = localStorage.freeTrialUsed

    /**
     * Searches `adjustableFreeOffers`, a different list from the `adjustableFlingOffers` that
     * `updateOffers` reads. When several offers share the base plan id, the first in list order is
     * used.
     */
    private fun getOffer(basePlanId: String, freeTrialUsed: Boolean): OfferInfo? {
        val currentProduct = premiumProduct.value ?: return null
        val offers = currentProduct.adjustableFreeOffers()
        if (offers.isEmpty()) return null
        return offers.firstOrNull { it.offer.basePlanId == basePlanId}
    }

    /**
     * Uses only the free-sub A/B group, not the paywall configuration consulted in
     * `launchPremiumPurchase`. When no group is set, none of the group-name checks in
     * `updateOffers` match, and no price flow is written.
     */
    fun getAbPaywallVersion(): String {
        return (remoteConfig.abTests.freeSubGroup.value as FreeSubGroup?)?.groupName ?: ""
    }

    /**
     * Visits every offer and lets each base plan's branch decide, from the group name, trial state
     * and discount state, whether to write prices. Later offers in list order overwrite fields
     * written by earlier ones. Fields a branch leaves null keep the values from previous calls.
     */
    private fun updateOffers(offer: SubscriptionStoreItem) {
        val flingAllOffers = offer.adjustableFlingOffers()

        val priceForFullYear = getPriceForFullYear(offer)

        flingAllOffers.forEach { offerUi ->
            when (offerUi.offer.basePlanId) {
                SubscriptionFree.WEEK.basePlanId -> {
                    // In these groups the displayed weekly price comes from the `WEEK_BASE` offer,
                    // not from the `WEEK` offer that matched this branch.
                    if (setOf("weekly","weekly_v2","weekly_yearly_v1","weekly_sellbooks","weekly_discount_quarterly").contains(getAbPaywallVersion())) {
                        val priceWeekWithTrial = flingAllOffers.firstOrNull {
                            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
                        }?.startWeekPrice()
                        // For `weekly_discount_quarterly`, the first hard-offer price is an amount
                        // divided by 7 and then rounded by `roundTwo`. For example, 14 becomes 2.
                        // With an active discount the amount comes from
                        // `WEEK_DISCOUNT_WITHOUT_TRIAL`, otherwise from this offer, and a missing
                        // amount counts as 0. `weekly_yearly_v1` uses `WEEK_BASE`'s start price
                        // instead. Every other weekly group passes null and leaves that flow
                        // unchanged.
                        val hardOfferPrice= if (getAbPaywallVersion() == "weekly_yearly_v1" || getAbPaywallVersion()== "weekly_discount_quarterly") {
                            if (getAbPaywallVersion() == "weekly_discount_quarterly"){
                                if (isDiscount()) {
                                    val currentAmountFromPrice = flingAllOffers.firstOrNull{ it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId}?.amountFromPrice ?: 0f
                                    val priceWeek = currentAmountFromPrice / 7f
                                    "${priceWeek.roundTwo()}${offerUi.currencyLabel}"
                                } else {
                                    val currentAmountFromPrice = offerUi.amountFromPrice ?: 0f
                                    val priceWeek = currentAmountFromPrice / 7f
                                    "${priceWeek.roundTwo()}${offerUi.currencyLabel}"
                                }

                            }else {
                                flingAllOffers.firstOrNull {
                                    it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
                                }?.startWeekPrice()
                            }
                        } else {
                            null
                        }
                        // The before-discount first price is filled only for
                        // `weekly_discount_quarterly`, from `WEEK_BASE`.
                        val priceWeekWithTrialBeforeDiscount = if (
                            getAbPaywallVersion() == "weekly_discount_quarterly") flingAllOffers.firstOrNull {
                            it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
                        }?.startWeekPrice() else null
                        // The after-discount price is the raw float, not rounded, followed by the
                        // currency label. When the discount offer is missing it reads `0.0` plus
                        // the label.
                        val priceWeekWithTrialAfterDiscount =
                            if (isDiscount()) "${flingAllOffers.firstOrNull {
                                it.offer.basePlanId == SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
                            }?.amountFromPrice ?: 0f}${offerUi.currencyLabel}" else null
                        updateOfferUi(
                            priceWeek = priceWeekWithTrial,
                            hardOfferFirstPrice = hardOfferPrice,
                            firstPriceBeforeDiscount = priceWeekWithTrialBeforeDiscount,
                            firstPriceAfterDiscount = priceWeekWithTrialAfterDiscount,
                        )
                    }
                }
                // Each single-plan branch from here to the `MONTH` case writes only `priceWeek`,
                // from that plan's own start price, in its matching group.
                SubscriptionFree.WEEK7.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_7") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                SubscriptionFree.WEEK16.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_16") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_no_trial") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                SubscriptionFree.WEEK_BASE7.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_7_no_trial") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                SubscriptionFree.WEEK_BASE16.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_16_no_trial") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_localized_v1") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                // Both `WEEK_LOCALIZED_BASE` and `WEEK_LOCALIZED` answer to `weekly_localized_v1`.
                // Whichever comes later in the offer list sets `priceWeek`.
                SubscriptionFree.WEEK_LOCALIZED.basePlanId -> {
                    if (getAbPaywallVersion() == "weekly_localized_v1") {
                        updateOfferUi(
                            priceWeek = offerUi.startWeekPrice()
                        )
                    }
                }
                // Passed as `priceMonth`, so `updateOfferUi` sets the monthly terms string as the
                // period.
                SubscriptionFree.MONTH.basePlanId -> {
                    if (getAbPaywallVersion() == "monthly") {
                        updateOfferUi(priceMonth = offerUi.startWeekPrice())
                    }
                }
                // `YEAR` is used before the free trial is spent and `YEAR_BASE` after, so only one
                // of the two writes for a given user. For example, a week base of 2.99 gives a
                // full year of 155.48. A yearly amount of 59.99 then gives a sale of 95.49,
                // truncated to 95 by `toLong()`, and a second price of 59.99 divided by 52,
                // rounded by `roundTwo`.
                SubscriptionFree.YEAR.basePlanId -> {
                    if (!getFreeTrialUsed()&& getAbPaywallVersion() == "weekly_yearly_v1") {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 52f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                            )
                    }
                }
                SubscriptionFree.YEAR_BASE.basePlanId -> {
                    if (getFreeTrialUsed() && getAbPaywallVersion() == "weekly_yearly_v1") {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 52f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                        )
                    }
                }
                // The four quarterly branches split on two conditions: trial spent or not, and
                // discount active or not. For a given state exactly one of them writes within
                // `weekly_discount_quarterly`. The second price is the amount divided by 91.25;
                // for example, 36.5 gives 0.4 before `roundTwo`. Both discount branches take the
                // before-discount price from `QUARTERLY_WITHOUT_TRIAL`.
                SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    if (getFreeTrialUsed() && getAbPaywallVersion() == "weekly_discount_quarterly"&& isDiscount()) {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 91.25f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                            secondPriceBeforeDiscount = "${flingAllOffers.firstOrNull{ it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }?.amountFromPrice ?: 0f}" + offerUi.currencyLabel,
                            secondPriceAfterDiscount = "${(offerUi.amountFromPrice ?: 0f)}" + offerUi.currencyLabel,
                            )
                    }
                }
                SubscriptionFree.QUARTERLY_DISCOUNT.basePlanId -> {
                    if (!getFreeTrialUsed() && getAbPaywallVersion() == "weekly_discount_quarterly"&& isDiscount()) {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 91.25f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                            secondPriceBeforeDiscount = "${flingAllOffers.firstOrNull{ it.offer.basePlanId == SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId }?.amountFromPrice ?: 0f}" + offerUi.currencyLabel,
                            secondPriceAfterDiscount = "${(offerUi.amountFromPrice ?: 0f)}" + offerUi.currencyLabel,
                        )
                    }
                }
                // Without a discount there is no after-discount value, so the quarterly's own
                // amount is shown as its before-discount price.
                SubscriptionFree.QUARTERLY.basePlanId -> {
                    if (!getFreeTrialUsed() && getAbPaywallVersion() == "weekly_discount_quarterly" && !isDiscount()) {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 91.25f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                            secondPriceBeforeDiscount = "${(offerUi.amountFromPrice ?: 0f)}" + offerUi.currencyLabel,
                        )
                    }
                }
                SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId -> {
                    if (getFreeTrialUsed() && getAbPaywallVersion() == "weekly_discount_quarterly" && !isDiscount()) {
                        updateOfferUi(
                            priceYear = offerUi.startWeekPrice(),
                            hardOfferSecondPrice = "${((offerUi.amountFromPrice ?: 0f) / 91.25f).roundTwo()}${offerUi.currencyLabel}",
                            sale = "${(priceForFullYear - (offerUi.amountFromPrice ?: 0f)).toLong()}" + offerUi.currencyLabel,
                            secondPriceBeforeDiscount = "${(offerUi.amountFromPrice ?: 0f)}" + offerUi.currencyLabel,
                        )
                    }
                }
                // For `weekly_discount`, the weekly price comes from this discount offer when a
                // discount is active, otherwise from `WEEK_BASE`. The old price is shown only
                // during a discount. The `v2` and `sellbooks` groups show fixed price strings from
                // `getPriceQuarterlyWheelDiscount` rather than store prices.
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId ->{
                    val weekWithTrial = flingAllOffers.firstOrNull {it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId}

                    if (getAbPaywallVersion() == "weekly_discount") {
                        updateOfferUi(
                            priceWeek = getStartWeekPrice(offerUi, weekWithTrial),
                            oldPriceWeek = if (isDiscount() && weekWithTrial!= null) weekWithTrial.startWeekPrice() else null,
                        )
                    }else if(setOf("weekly_discount_v2","weekly_discount_sellbooks").contains(getAbPaywallVersion())){
                        updateOfferUi(
                            priceWeek = getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = isDiscount()),
                            oldPriceWeek = if (isDiscount()) getPriceQuarterlyWheelDiscount(yearly = false, wasDiscountEnabled = false) else null
                        )
                    }
                }

            }
        }
    }

    // Yearly cost of the base weekly plan, used to show the saving of the longer offers
    private fun getPriceForFullYear(offer: SubscriptionStoreItem): Float {
        // The group check sits inside the `find` predicate, so any group other than
        // `weekly_yearly_v1` gets 0. For example, a week base of 2.99 gives 52 × 2.99 = 155.48.
        val weekTariff = offer.adjustableFlingOffers().find {it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId && getAbPaywallVersion() == "weekly_yearly_v1" }
            ?: return 0f
        return 52 * (weekTariff.amountFromPrice ?: 0f)
    }

    /**
     * Writes only the fields that are not null. All calls in this file leave `withTrial` false.
     */
    private fun updateOfferUi(
        priceWeek: String? = null,
        priceMonth: String? = null,
        priceYear: String? = null,
        sale: String? = null,
        hardOfferFirstPrice: String? = null,
        hardOfferSecondPrice: String? = null,
        oldPriceWeek: String? = null,
        withTrial: Boolean = false,
        firstPriceBeforeDiscount: String? = null,
        firstPriceAfterDiscount: String? = null,
        secondPriceBeforeDiscount: String? = null,
        secondPriceAfterDiscount: String? = null,
    ) {
        // When `formatOfferPrice` returns null, the previous `priceSubscription` is kept.
        formatOfferPrice(appResources, priceWeek, priceMonth, withTrial, oldPriceWeek)?.let {
            priceSubscription.value = it
        }
        // A weekly price takes precedence over a monthly one. The period string follows whichever
        // was used: weekly terms when `priceWeek` is set, monthly otherwise.
        val priceText = priceWeek ?: priceMonth
        if (priceText != null) {
            priceTextSubscription.value = priceText
            periodSubscription.value =
                priceWeek?.let { appResources.getString(R.string.week_for_terms) } ?: appResources.getString(R.string.month_for_terms)
        }

        hardOfferFirstPrice?.let { price ->
            firstPriceForYearOffer.value = price.filter { it != Typography.nbsp }
            firstPeriodForYearOffer.value = appResources.getString(R.string.week_for_price)
        }
        hardOfferSecondPrice?.let { price ->
            secondPriceForYearOffer.value = price.filter { it != Typography.nbsp }
            secondPeriodForYearOffer.value = appResources.getString(R.string.week_for_price)
        }

        firstPriceBeforeDiscount?.let { price ->
            firstPriceBeforeDiscountFlow.value = price.filter { it != Typography.nbsp }
        }

        secondPriceBeforeDiscount?.let { price ->
            secondPriceBeforeDiscountFlow.value = price.filter { it != Typography.nbsp }
        }

        firstPriceAfterDiscount?.let { price ->
            firstPriceAfterDiscountFlow.value = price.filter { it != Typography.nbsp }
        }

        secondPriceAfterDiscount?.let { price ->
            secondPriceAfterDiscountFlow.value = price.filter { it != Typography.nbsp }
        }

        priceYear?.let { price ->
            fullPriceForYearOffer.value = price.filter { it != Typography.nbsp }
        }

        sale?.let {
            saleForYearOffer.value = sale
        }
    }
    fun changeStatePlayer(showCongrats: Boolean) {
        showSheetPremium.value = showCongrats
    }

    fun onWatchAd(seriesId: String, episodeReference: EpisodeReference) {
    }

    /**
     * Read live on every call, so the discount state can differ between when prices were built and
     * when a purchase or event happens.
     */
    fun isDiscount() = discountUseCase.isDiscountActive()


    /**
     * True only when the caller's flag and the current discount state are both true.
     */
    fun isWheelDiscountEnableForOffer(wasDiscountEnabled:Boolean): Boolean{
        return wasDiscountEnabled && isDiscount()
    }

    /**
     * Picks the discount weekly plan while a discount is active, otherwise `WEEK_BASE`. The `Mix`
     * variant below makes the same choice from the caller's flag instead of the live state.
     */
    fun getPlanIdForWheelDiscount(): String{
        val WEEK = SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
        val WEEK_BASE = SubscriptionFree.WEEK_BASE.basePlanId
        return if (!isDiscount()) WEEK_BASE else WEEK
    }
    fun getPlanIdForWheelDiscountMix(wasDiscountEnabled:Boolean): String{
        val WEEK = SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId
        val WEEK_BASE = SubscriptionFree.WEEK_BASE.basePlanId
        return if (!wasDiscountEnabled) WEEK_BASE else WEEK
    }

    /**
     * Fixed display strings, not store prices.
     */
    fun getPriceWheelDiscount(): String{
        return if (isDiscount()) "$6.99" else "$9.99"
    }
    /**
     * The `WeeklyYearlySubV1` downgrade group always gets 99.99 yearly or 9.99 weekly, whatever
     * the discount state. Otherwise both flags must be true to get 34.99 or 6.99. For example, a
     * live discount with `wasDiscountEnabled` false still yields 49.99 or 9.99.
     */
    fun getPriceQuarterlyWheelDiscount(yearly:Boolean,wasDiscountEnabled: Boolean): String{
        val paywallGroup :PaywallGroup? =  (remoteConfig.abTests.paywallGroup.value as PaywallGroup?)
        val paywallConfig = paywallGroup?.getPaywallConfiguration(remoteConfig.remoteConfig)
        val downgradeSubGroup = paywallConfig?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value as FreeSubGroup?
        if (downgradeSubGroup == FreeSubGroup.WeeklyYearlySubV1){
            return   if (yearly) "$99.99" else  "$9.99"
        }
        return if (isWheelDiscountEnableForOffer(wasDiscountEnabled)) {
            if (yearly) "$34.99" else "$6.99" }
        else {
            if (yearly) "$49.99" else "$9.99"
        }
    }

    /**
     * Returns null when no discount is active and no default offer was supplied.
     */
    fun getStartWeekPrice(offerInfoDiscount: OfferInfo,offerInfoDefault: OfferInfo?): String?{
        return if (isDiscount()) offerInfoDiscount.startWeekPrice() else offerInfoDefault?.startWeekPrice()
    }

    /**
     * Queried from `adsPlusManager` on each call, as is `adBreakedType` on each read, so purchase
     * details reflect the state at launch.
     */
    fun isAdBreakActive(): Boolean = adsPlusManager.isAdBreakActivate()

    val adBreakedType get() =  adsPlusManager.getAdsBreakedType()
    fun isAdsPlus(): Boolean = adsPlusFlowUseCase.getCurrentAdsPlus()



}
