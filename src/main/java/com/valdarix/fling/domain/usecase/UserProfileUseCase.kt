/*
 * Every change to the user's profile goes through the repository's updateUserProfile. This covers
 * the time balance, coin balance, onboarding answers, flags, rewards and survey rewards. Each
 * method passes a lambda that maps the current profile to a Pair of the profile to keep and a
 * result value. The repository hands that value back to the caller as a nullable value. Reads go
 * straight to the repository's flow and current-profile getter. addSeconds is the one complex
 * path: it works out the next Balance state from the current one and may log an analytics event
 * while doing so.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.data.toBalance
import com.valdarix.fling.domain.data.toStatusString
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.fervor_onboarding.models.ResultSurvey
import com.valdarix.fling.repository.FlingUserProfileRepo
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow

class UserProfileUseCase @Inject constructor(
    private val userProfileRepo: FlingUserProfileRepo,
    private val analitycs: FlingAnalitycs
) {

    val userProfileFlow: Flow<UserProfileModel>
        get() = userProfileRepo.userProfileFlow

    val currentUserProfile: UserProfileModel?
        get() = userProfileRepo.currentUserProfile

    /**
     * amount is in seconds and may be negative. Example: 100s available, amount -150 gives
     * newBalance -50; the state becomes Frozen or NoTimeLeft, but the check at the end rejects it.
     * The profile is kept unchanged and false is returned. The new state is stored only when the
     * sum lands at 0 or above.
     */
    fun addSeconds(amount: Long, isFreezeAvailable: Boolean = false): Boolean? =
        userProfileRepo.updateUserProfile { currentProfile ->
            val newBalance = currentProfile.timeBalance.toTime() + amount
            // Chooses the next state from the current one. An Available balance that reaches zero
            // or below drops to Frozen when freezing is allowed, otherwise to NoTimeLeft.
            // NoTimeLeft always converts the raw sum.
            val balance = when (currentProfile.timeBalance) {
                is Balance.Available -> {
                    if (newBalance <= 0) {
                        if (isFreezeAvailable) Balance.Frozen else Balance.NoTimeLeft
                    } else {
                        newBalance.toBalance()
                    }
                }

                is Balance.Frozen -> {
                    when {
                        // A frozen balance leaves Frozen only when the sum is positive; otherwise
                        // it stays Frozen only while freezing is still allowed.
                        newBalance > 0 -> newBalance.toBalance()
                        isFreezeAvailable -> Balance.Frozen
                        else -> Balance.NoTimeLeft
                    }
                }

                is Balance.NoTimeLeft -> newBalance.toBalance()
            }
            try {
                // delta is the change after the state choice, which can differ from amount because
                // state transitions replace the raw sum.
                val delta = balance.toTime() - currentProfile.timeBalance.toTime()
                // Logs only when amount is exactly 300 seconds and delta falls outside 295..305.
                // For example, a 300s grant that yields a delta of 300 is not logged.
                if ((amount - 5 > delta || delta > amount + 5) && amount == 5.minutes.inWholeSeconds) {
                    analitycs.logEvent(
                        AnalyticsEvent.TimeBalanceChanged(
                            balance.toTime() - currentProfile.timeBalance.toTime(),
                            amount,
                            balance.toTime(),
                            currentProfile.timeBalance.toTime(),
                            isFreezeAvailable,
                            currentProfile.timeBalance.toStatusString(),
                            balance.toStatusString()
                        )
                    )
                }
            } catch (e: Throwable) {
                // analytics failures must not affect the balance update
            }
            // Any debit that would leave the sum negative is refused as a whole, regardless of the
            // state chosen above.
            if (newBalance < 0 && amount < 0 ) {
                Pair(currentProfile, false)
            } else {
                Pair(
                    currentProfile.copy(timeBalance = balance),
                    true
                )
            }
        }

    /**
     * Refuses any change that would leave coins below zero. Example: 10 coins and amount -15 give
     * -5, so the profile is kept and false is returned.
     */
    fun addCoins(amount: Int): Boolean? = userProfileRepo.updateUserProfile { currentProfile ->
        val newBalance = currentProfile.coinBalance + amount
        if (newBalance >= 0) {
            Pair(
                currentProfile.copy(
                    coinBalance = newBalance
                ),
                true
            )
        } else {
            Pair(
                currentProfile,
                false
            )
        }
    }

    /**
     * Unlike addCoins, returns the computed sum even when it is refused. Example: 10 coins and
     * amount -15 return -5 with the profile unchanged, so the caller can see the shortfall.
     */
    fun tryCoinTransaction(amount: Int): Int? = userProfileRepo.updateUserProfile { currentProfile ->
        val newBalance = currentProfile.coinBalance + amount
        if (newBalance >= 0) {
            Pair(
                currentProfile.copy(
                    coinBalance = newBalance
                ),
                newBalance
            )
        } else {
            Pair(
                currentProfile,
                newBalance
            )
        }
    }

    /**
     * Replaces the stored list outright; an empty list clears it.
     */
    fun setOnBoardingTopics(topicIdList: List<String>) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(favouriteCategories = topicIdList), Unit)
        }
    }

    fun setPremium(status: Boolean) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(isPremium = status), Unit)
        }
    }

    fun setAdsPlus(status: Boolean) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(adsPlus = status), Unit)
        }
    }

    fun setUserGender(userGender: UserGender) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(gender = userGender), Unit)
        }
    }

    fun setUserSpicy(spicyCount: List<Int>) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(spicyLevel = spicyCount), Unit)
        }
    }

    fun setMatureContentEnabled(enabled: Boolean) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(matureContent = enabled), Unit)
        }
    }

    /**
     * Appends to the existing rewards; the same reward added twice is kept twice.
     */
    fun addReward(reward: RewardType) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(rewards = currentProfile.rewards + listOf(reward)), Unit)
        }
    }

    fun setInvitedBy(userId: String) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(invitedByUserId = userId), Unit)
        }
    }

    fun setSurveyResults(surveyResults: List<ResultSurvey>) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(currentProfile.copy(surveyResults = surveyResults), Unit)
        }
    }

    /**
     * Writes all onboarding answers in one update lambda instead of calling the separate setters
     * one after another.
     */
    fun setResultsAfterOnboarding(
        topicIdList: List<String>,
        userGender: UserGender,
        spicyCount: List<Int>,
        storyStyles: List<String>,
        matureContentEnabled: Boolean,
        userAge: String,
        userHasExperienceLovesStory: Boolean
    ) {
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(
                currentProfile.copy(favouriteCategories = topicIdList,
                    gender = userGender,
                    spicyLevel = spicyCount,
                    storyStyles = storyStyles,
                    matureContent = matureContentEnabled,
                    age = userAge,
                    hasLoveStoriesExperience = userHasExperienceLovesStory
                ),
                Unit
            )
        }
    }

    /**
     * Takes one second off the time balance. coerceAtLeast keeps it from going negative: 1 becomes
     * 0, and 0 stays 0.
     */
    fun updateBalanceNow() {
        userProfileRepo.updateUserProfile(true) { currentProfile ->
            val newBalance = currentProfile.timeBalance.toTime() - 1
            Pair(
                currentProfile.copy(
                    timeBalance = newBalance.coerceAtLeast(0).toBalance()
                ),
                true
            )
        }
    }

    fun setSurveyReceivedReward(surveyId: String) {
        // Reads a snapshot first so an already-recorded survey returns without an update. When no
        // profile is loaded yet, the method goes on to the update.
        val currentUserProfile = currentUserProfile
        if (currentUserProfile != null) {
            if (currentUserProfile.surveyReceivedRewards.orEmpty()
                    .contains(surveyId)
            ) return
        }
        // orEmpty treats a missing list as empty before surveyId is appended.
        userProfileRepo.updateUserProfile { currentProfile ->
            Pair(
                currentProfile.copy(surveyReceivedRewards = currentProfile.surveyReceivedRewards.orEmpty().toMutableList()
                    .apply { add(surveyId) }
                ),
                Unit
            )
        }
    }

}
