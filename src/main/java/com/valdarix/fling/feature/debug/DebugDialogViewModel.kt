package com.valdarix.fling.feature.debug

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FriendInviteManager
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.useBooksForNewbies
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The debug tools (shown only when the build enables the debug menu). Purchases stay in force:
 * the tools take crystals and premium away to test those paths, but never grant them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DebugDialogViewModel @Inject constructor(
    private val userProfileUseCase: UserProfileUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    timeBalanceFlowUseCase: TimeBalanceFlowUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val appLocalStorage: AppLocalStorage,
    private val remoteConfig: FlingRemoteConfig,
    private val bookRepo: FlingBookRepo,
    private val authRepo: AuthRepo,
    private val adsManager: FlingPaywallAdsManager,
    friendInviteManager: FriendInviteManager,
) : ViewModel() {

    val isPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()
    val hasAuth: LiveData<Boolean> = authRepo.authUserState.map { it != null }.asLiveData()
    val userId: LiveData<String?> = authRepo.authUserState.map { it?.uid }.asLiveData()
    val inviteDeepLink: LiveData<String?> = authRepo.authUserState
        .map { user -> user?.uid?.let { friendInviteManager.formatInvitationDeepLink(it).toString() } }
        .asLiveData()
    val inviteLink: LiveData<String?> = authRepo.authUserState
        .flatMapLatest { user -> user?.uid?.let { friendInviteManager.getShareInviteRef(it) } ?: emptyFlow() }
        .map { it?.toString() }
        .asLiveData()

    /** No installation service runs here; the signed-in install is identified by its auth token. */
    val firebaseInstallationToken: LiveData<String?> = liveData { emit(authRepo.getAuthToken()) }
    val userTimeBalance: LiveData<Balance> = timeBalanceFlowUseCase().asLiveData()

    /** Crystals are bought, so this tool grants none; the paywall it opens is the way to get them. */
    fun addCrystals() = Unit

    fun removeCrystals() {
        userProfileUseCase.tryCoinTransaction(-CRYSTALS_STEP)
    }

    fun showAdsDebugUi(activity: Activity) {
        adsManager.showDebugUi()
    }

    fun addTime() {
        timeBalanceTransactionUseCase.addTime(TIME_STEP_SEC)
    }

    fun removeTime() {
        timeBalanceTransactionUseCase.takeTimeIfAny(TIME_STEP_SEC, false)
    }

    fun addListenedTime() {
        appLocalStorage.secondsListenedToday += TIME_STEP_SEC.toInt()
    }

    fun removeListenedTime() {
        appLocalStorage.secondsListenedToday = (appLocalStorage.secondsListenedToday - TIME_STEP_SEC.toInt()).coerceAtLeast(0)
    }

    /** Takes premium away (to test the free paths); premium is only ever bought. */
    fun changePremiumStatus() {
        if (isPremium.value == true) userProfileUseCase.setPremium(false)
    }

    /** Whether screen recording and screenshots are allowed. */
    fun getScreenCastStatus(): Boolean = !appLocalStorage.screenCastDisabled

    fun changeScreenCastStatus(): Boolean {
        appLocalStorage.screenCastDisabled = !appLocalStorage.screenCastDisabled
        return getScreenCastStatus()
    }

    fun refreshRemoteConfig() {
        remoteConfig.refresh()
    }

    fun clearSurveys() {
        appLocalStorage.completedSurveyIds = emptyList()
    }

    fun reSyncDatabase() {
        bookRepo.reSyncData()
    }

    fun deleteAuth() {
        authRepo.signOut()
    }

    fun getBook4NewbiesStatus(): Boolean = appLocalStorage.useBooksForNewbies

    /** A user counts as new for a while after the first launch, so moving that date switches it. */
    fun changeUseBookForNewbies(): Boolean {
        appLocalStorage.firstAppLaunchDate = if (appLocalStorage.useBooksForNewbies) Date(0) else Date()
        return appLocalStorage.useBooksForNewbies
    }

    fun clearShortStories() {
        appLocalStorage.shortStoriesHintShown = false
    }

    fun addMinutesConsuming(minutes: Int) {
        appLocalStorage.analyticsConsumingTime += minutes * 60L
    }

    fun invalidateConsumingTime() {
        appLocalStorage.analyticsConsumingTime = 0L
        appLocalStorage.analyticsConsumingTimeMilestoneReached = 0L
    }

    private companion object {
        const val CRYSTALS_STEP = 10
        const val TIME_STEP_SEC = 600L
    }
}
