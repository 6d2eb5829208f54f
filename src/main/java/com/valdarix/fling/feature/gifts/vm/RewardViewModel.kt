/*
 * Backs the rewards page with today's listening seconds, a countdown to midnight, the wheel banner
 * flag, the wheel discount with a per-second timer, and the rewards list as an Initial, Loading,
 * Empty, Success or Error state. The wheel discount is driven by WheelPrizeDiscountManager through
 * two callbacks passed in init: one starts a local coroutine countdown and the other stops it.
 * When the countdown ends, the manager is called again. Survey rows are logged as viewed once per
 * name until clearStatusSurveysViewed empties the set. The survey launch calls pass straight to
 * RewardsUseCase.
 */
package com.valdarix.fling.feature.gifts.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.RewardUi
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.ProfileRewardsFlowUseCase
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.entity.RewardsUiState
import com.valdarix.fling.feature.gifts.surveys.SurveyType
import com.valdarix.fling.feature.gifts.usecases.RewardsUseCase
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.utils.msToTimeString
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The rewards page: today's listening progress and the time left to reach it, the daily wheel
 * banner (or the discount it won, with its timer), and the list of missions and surveys.
 */
@HiltViewModel
class RewardViewModel @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    private val storage: AppLocalStorage,
    private val unlocker: ContentUnlocker,
    private val bonusManager: FlingBonusManager,
    private val giftManager: GiftManager,
    private val prfuc: ProfileRewardsFlowUseCase,
    private val pfuc: PremiumFlowUseCase,
    private val config: FlingRemoteConfig,
    @ApplicationContext private val context: Context,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val duc: DiscountUseCase,
    private val ruc: RewardsUseCase,
) : ViewModel() {

    val secondsListenedToday: LiveData<Int> = storage.secondsListenedTodayFlow.asLiveData()

    private val isPremium = pfuc().asLiveData()

    private val discountEnabled = MutableStateFlow(false)
    val formattedTimeWheel = MutableLiveData<String>()
    private var discountTimer: Job? = null

    /**
     * The banner shows only for non-premium users, and then only while a wheel discount runs or
     * the wheel can be spun. It is recomputed whenever any of the three flows emits.
     */
    private val showWheelBanner = combine(bonusManager.stateFlow, pfuc(), discountEnabled) { state, premium, discount ->
        !premium && (discount || state.canSpin)
    }.asLiveData()

    /** Time left until today's gifts start over at midnight, updated each minute. */
    val timeLeftText: LiveData<String> = flow {
        while (true) {
            val now = Calendar.getInstance()
            // Minutes until midnight. For example, at 21:35 this is 1440 - 1260 - 35 = 145,
            // formatted as 2 and 25.
            val minutesLeft = 24 * 60 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)
            emit(context.getString(R.string.rewards_screen_text_time_left, minutesLeft / 60, minutesLeft % 60))
            // Waits until the next whole minute rather than a flat 60 seconds, so the text changes
            // on the minute. For example, at second 20 it waits 40 s.
            delay(60_000L - now.get(Calendar.SECOND) * 1000L)
        }
    }.asLiveData()

    /**
     * Loading is emitted before the first list, and failures upstream of catch become Error.
     * Initial is the value seen before anyone collects. The flow stays active for 5 s after the
     * last collector leaves, so a quick configuration change does not restart it.
     */
    val rewardsUiState: StateFlow<RewardsUiState> = ruc.getRewardsFlow()
        .map { rewards -> if (rewards.isEmpty()) RewardsUiState.EmptyRewards else RewardsUiState.Success(rewards) }
        .onStart { emit(RewardsUiState.Loading) }
        .catch { emit(RewardsUiState.Error(it)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), RewardsUiState.Initial)

    /** Survey rows already reported as viewed while the page is open. */
    private val viewedSurveys = mutableSetOf<String>()

    init {
        giftManager.checkDate()
        // The lambdas send the manager's calls to startDiscountTimer, with the milliseconds left,
        // and to stopDiscountTimer.
        wheelPrizeDiscountManager.checkAndStartTimer(
            startTimer = { leftMs -> startDiscountTimer(leftMs) },
            finishTime = { stopDiscountTimer() }
        )
    }

    fun isShowWheelBanner(): LiveData<Boolean> = showWheelBanner

    fun isPremium(): LiveData<Boolean> = isPremium

    /** True while the discount won on the wheel runs; its timer is [formattedTimeWheel]. */
    fun isDiscountEnable(): LiveData<Boolean> = discountEnabled.asLiveData()

    fun getActiveDiscountOffer(): Boolean = duc.isDiscountActive()

    private fun startDiscountTimer(leftMs: Long) {
        // The flag is taken from the manager rather than set to true, so it can be false while the
        // countdown still runs.
        discountEnabled.value = wheelPrizeDiscountManager.checkEnableDiscountOffer()
        // Cancels any earlier countdown first, so two coroutines never write formattedTimeWheel at
        // once.
        discountTimer?.cancel()
        discountTimer = viewModelScope.launch {
            var left = leftMs
            // Counts down in whole seconds from leftMs. For example, 2500 shows 2500, 1500 and
            // 500, then stops. A leftMs of zero or less goes straight to the recheck below.
            while (left > 0) {
                formattedTimeWheel.value = left.msToTimeString()
                delay(1000L)
                left -= 1000L
            }
            // Run out while the page was open: the manager expires the offer.
            wheelPrizeDiscountManager.checkAndStartTimer(startTimer = {}, finishTime = { stopDiscountTimer() })
        }
    }

    private fun stopDiscountTimer() {
        discountTimer?.cancel()
        discountEnabled.value = false
        formattedTimeWheel.value = 0L.msToTimeString()
    }

    fun checkShowSurveys(rewards: List<RewardUi>) {
        rewards.forEach { reward ->
            val type = reward.surveyType() ?: return@forEach
            // add returns false for a name already in the set, so each survey row is logged at
            // most once until the set is cleared. Rewards that are not surveys were skipped above.
            if (viewedSurveys.add(reward.stringName)) {
                analytics.log(AnalyticsEvent.Custom("Gifts_Survey_Viewed", mapOf("survey_type" to type.value)))
            }
        }
    }

    fun clearStatusSurveysViewed() {
        viewedSurveys.clear()
    }

    fun sendEventsClickSurvey(reward: RewardUi?, type: SurveyType) {
        // A null reward sends survey_name as null. The survey type comes from the caller, not from
        // reward.
        analytics.log(
            AnalyticsEvent.Custom(
                "Gifts_Survey_Clicked",
                mapOf("survey_type" to type.value, "survey_name" to reward?.nameSurvey)
            )
        )
    }

    fun sendEventOpenSurveyFromBrowser(inChrome: Boolean) {
        analytics.log(AnalyticsEvent.Custom("Gifts_Survey_Browser_Opened", mapOf("chrome" to inChrome)))
    }

    fun invisibleSurvey() = ruc.invisibleSurvey()

    fun launchProdegeSurveys() = ruc.launchProdegeSurveys()

    fun launchTheoremreachSurveys() = ruc.launchTheoremreachSurveys()

    fun launchCpxResearchSurveys(activity: Activity) = ruc.launchCpxResearchSurveys(activity)

    fun launchDtOfferWall() = ruc.launchDtOfferWall()

    override fun onCleared() {
        ruc.destroyCpxResearchSurveys()
        super.onCleared()
    }

    /**
     * Compares stringName with each survey RewardType. Any other reward gives null and is not
     * treated as a survey.
     */
    private fun RewardUi.surveyType(): SurveyType? = when (stringName) {
        RewardType.UserSurvey.stringName -> SurveyType.SURVEY_BASE
        RewardType.ProdegeSurvey.stringName -> SurveyType.SURVEY_PRODEGE
        RewardType.TheoremreachSurvey.stringName -> SurveyType.SURVEY_THEOREMREACH
        RewardType.CpxResearchSurvey.stringName -> SurveyType.SURVEY_CPX_RESEARCH
        RewardType.DtOfferWallSurvey.stringName -> SurveyType.SURVEY_DT_OFFERWALL
        else -> null
    }
}
