/*
 * Turns daily listening by non-premium users outside the Default free-gifts test group into up to
 * three claimable time gifts. Daily counters live in local storage and are cleared when the
 * formatted date string changes; checkDate runs on most calls and every 20 seconds while the loop
 * from startCheckDate is active. Listened seconds unlock tiers in memory, claimed tiers are
 * persisted as a three-character "0"/"1" string, and addTime credits every unlocked but unclaimed
 * tier at once, then logs the claim and posts a reward dialog.
 */
package com.valdarix.fling.feature.gifts

import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.chat.usecase.ChatsUseCase
import com.valdarix.fling.ui.free.TimeRewardDialog
import com.valdarix.fling.utils.showSingle
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Singleton, so the in-memory tier flags are shared by everyone who injects this class.
 */
@Singleton
class GiftManager @Inject constructor(
    val chatsUseCase: ChatsUseCase,
    val localStorage: AppLocalStorage,
    val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    val remoteConfig: FlingRemoteConfig,
    val analytics: SwissKnifeAnalytics
) {

    /**
     * The previous job is cancelled before a new one starts, so one instance runs at most one
     * polling loop.
     */
    private var updateJob: Job? = null
    /**
     * Not persisted: rebuilt from secondsListenedToday by checkNewBonusesReceived, and cleared by
     * checkDate when the day changes.
     */
    private var bonusUnlocked = Triple(false, false, false)
    /**
     * Position i is true when character i of giftReceivedToday is '1'.
     */
    private var bonusReceived = Triple(false, false, false)
    val bonusValue = Triple(10, 20, 60) //minutes
    /**
     * With 7300 seconds listened, 3600 and 7200 are passed, so the first two tiers unlock, worth
     * 10 + 20 = 30 minutes.
     */
    val episodesValue = Triple(60 * 60, 2 * 60 * 60, 3 * 60 * 60)  //seconds

    /**
     * The reset compares formatted day strings, so it fires when the calendar day changes, not 24
     * hours after the last reset.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")

    fun startCheckDate() {
        updateJob?.cancel()
        // The loop never ends by itself and stops only through cancel in stopCheckDate or a later
        // startCheckDate.
        updateJob = MainScope().launch {
            while (true) {
                checkDate()
                delay(20000)
            }
        }
    }

    fun stopCheckDate() {
        updateJob?.cancel()
    }

    fun increaseFinishedEpisodes(isPremium: Boolean) {
        // For premium users or the Default group nothing is counted.
        if (!isPremium && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
            checkDate()
            // Tier unlocking below reads only listened seconds, not this counter.
            localStorage.episodesFinishedToday++
            checkNewBonusesReceived()
        }
    }

    fun increaseListenedSeconds(isPremium: Boolean) {
        if (!isPremium && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
            localStorage.giftTooltipCanShow = true
            checkDate()
            // Each call counts exactly one second.
            localStorage.secondsListenedToday++
            checkNewBonusesReceived()
        }
    }

    private fun checkNewBonusesReceived() {
        checkDate()
        // Thresholds rise tier by tier, so a higher tier is tested only after the lower one is
        // reached.
        if (localStorage.secondsListenedToday >= episodesValue.first) {
            bonusUnlocked = bonusUnlocked.copy(first = true)
            if (localStorage.secondsListenedToday >= episodesValue.second) {
                bonusUnlocked = bonusUnlocked.copy(second = true)
                if (localStorage.secondsListenedToday >= episodesValue.third) {
                    bonusUnlocked = bonusUnlocked.copy(third = true)
                }
            }
        }
    }

    fun onTextEpisodeFinished(isPremium: Boolean) {
        increaseFinishedEpisodes(isPremium)
    }

    fun checkDate() {
        val todayDate = Date()
        val dateStringToday = dateFormatter.format(todayDate)
        if (localStorage.giftsUpdatedDate != dateStringToday) {
            // "000" means no tier claimed yet today.
            localStorage.giftReceivedToday = "000"
            localStorage.giftStopShownToday = false
            localStorage.secondsListenedToday = 0
            localStorage.episodesFinishedToday = 0
            localStorage.giftsUpdatedDate = dateStringToday
            bonusReceived = Triple(false, false, false)
            bonusUnlocked = Triple(false, false, false)
        }
        // getOrNull makes a null or short string read as not received instead of throwing.
        val receivedFirst = localStorage.giftReceivedToday?.getOrNull(0) == '1'
        val receivedSecond = localStorage.giftReceivedToday?.getOrNull(1) == '1'
        val receivedThird = localStorage.giftReceivedToday?.getOrNull(2) == '1'
        bonusReceived = Triple(receivedFirst, receivedSecond, receivedThird)
    }

    /**
     * Returns the unclaimed minutes, a seconds sum and the indices already claimed. For example,
     * with 7300 seconds and the first tier claimed, the result is 20 minutes, 3600 seconds and
     * [0].
     */
    fun getUnreceivedBonus(): Triple<Int, Int, List<Int>> {
        checkNewBonusesReceived()
        var reward = 0
        var episodes = 0
        val alreadyReceived = arrayListOf<Int>()

        if (bonusUnlocked.first) {
            if (!bonusReceived.first) {
                reward += bonusValue.first
                episodes += episodesValue.first
            } else {
                alreadyReceived.add(0)
            }
        }
        if (bonusUnlocked.second) {
            if (!bonusReceived.second) {
                reward += bonusValue.second
                episodes += episodesValue.first
            } else {
                alreadyReceived.add(1)
            }
        }
        if (bonusUnlocked.third) {
            if (!bonusReceived.third) {
                reward += bonusValue.third
                episodes += episodesValue.first
            } else {
                alreadyReceived.add(2)
            }
        }
        return Triple(reward, episodes, alreadyReceived)
    }

    fun checkUnreceivedGift(): Triple<Int, Int, List<Int>> {
        checkNewBonusesReceived()
        return getUnreceivedBonus()
    }

    fun addTime() {
        var minutes = 0
        // This is a working copy that is committed only if the time credit succeeds, so a failed
        // transaction leaves the tiers claimable.
        var receivedBonus = bonusReceived.copy()
        // If nothing is claimable, minutes stays 0 and addTime is still called with 0.
        if (bonusUnlocked.first && !bonusReceived.first) {
            receivedBonus = receivedBonus.copy(first = true)
            minutes += bonusValue.first
        }
        if (bonusUnlocked.second && !bonusReceived.second) {
            receivedBonus = receivedBonus.copy(second = true)
            minutes += bonusValue.second
        }
        if (bonusUnlocked.third && !bonusReceived.third) {
            receivedBonus = receivedBonus.copy(third = true)
            minutes += bonusValue.third
        }

        if (timeBalanceTransactionUseCase.addTime(minutes * 60L)) {
            bonusReceived = receivedBonus
            var res = ""
            // Serializes the flags in order, for example (true, true, false) becomes "110".
            bonusReceived.toList().forEach {
                res += if (it) "1" else "0"
            }
            if (res.length == 3) {
                localStorage.giftReceivedToday = res
            }

            analytics.log(
                AnalyticsEvent.TimeEarnFinishedGift(
                    "gifts_claim_clicked",
                    minutes * 60L
                )
            )
            // The dialog is shown through an event, so this class needs no reference to a
            // fragment.
            EventBus.getDefault().post(FragmentCommandEvent {
                TimeRewardDialog.newInstance(
                    minutes * 60L,
                    localStorage.secondsListenedToday >= episodesValue.third
                ).showSingle(it, "TimeReward")
            })
        }
    }

    fun followFacebook() {
        // This only records the click and grants no time here.
        if (FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
            localStorage.followFbClick = true
        }
    }
}
