/*
 * Tracks how many rewarded ads were watched today for crystals, capped at seven, and publishes
 * that state as LiveData for the ads dialog. On construction it loads the stored daily record,
 * starting a fresh zero count when the stored day differs from today, and then publishes the
 * watched-today text and the limit flag. showRewardedAd shows an ad only when one is loaded. Its
 * reward callback adds one coin, sets the reward count, persists the incremented daily count,
 * refreshes the published fields and logs two analytics events.
 */
package com.valdarix.fling.ui.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valdarix.fling.R
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AdsWatchedTodayData
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class AdsForCrystalViewModel @Inject constructor(
    private val appResources: AppResources,
    private val ads : FlingPaywallAdsManager,
    private val coinTransaction: CoinTransactionUseCase,
    private val analytics: FlingAnalitycs,
    private val localStorage: AppLocalStorage,
) : ViewModel() {
    val rewardCrystalCount = MutableLiveData<Int>()
    val watchedTodayText = MutableLiveData<String>()
    val adsLimitReached = MutableLiveData(false)

    /**
     * Property initializers and init run in declaration order, so this record and maxAdsPerDay are
     * both set before init calls updateFields.
     */
    private var todayAdsWatchedInfo: AdsWatchedTodayData = loadCurrentDayAdsData()
    private val maxAdsPerDay: Int = 7

    init {
        updateFields()
    }

    private fun isAdsLimitReached(): Boolean {
        // Uses >= so a count of 7 with a max of 7 already counts as reached.
        return todayAdsWatchedInfo.adsCount >= maxAdsPerDay
    }

    fun showRewardedAd() {
        // With no loaded ad nothing happens and no LiveData changes, so the dialog stays as it
        // was.
        if (ads.hasLoadedAds(true))
            ads.showAd("gifts", FlingAdSequence.Rewarded, RewardType.Crystal) {
                coinTransaction.addCoins(1)
                rewardCrystalCount.value = 1
                incrementAdsWatchCount()
                updateFields()
                analytics.logEvent(AnalyticsEvent.MonetizationGiftsVideoAdsFinished(1))
                analytics.logEvent(AnalyticsEvent.CrystalsEarned("ad", 1))
            }
    }

    private fun incrementAdsWatchCount() {
        // The copy is kept in memory and also written to localStorage, so a view model created
        // later the same day starts from this count.
        todayAdsWatchedInfo = todayAdsWatchedInfo.copyAndIncrementCount(1)
        localStorage.setAdsWatchedToday(todayAdsWatchedInfo)
    }

    private fun loadCurrentDayAdsData(): AdsWatchedTodayData {
        val calendar = Calendar.getInstance()
        val currentDayOfTheYear = calendar.get(Calendar.DAY_OF_YEAR)

        val loadedData = localStorage.getAdsWatchedToday()

        // Stored data is reused only when its day-of-year equals today's, otherwise a null or
        // older record yields a fresh count. Example: stored day 44 with today 45 gives
        // AdsWatchedTodayData(45, 0).
        return (if (loadedData?.dayOfTheYear != currentDayOfTheYear) null else loadedData)
            ?: AdsWatchedTodayData(currentDayOfTheYear, 0)
    }

    private fun updateFields() {
        // Formats the current count and the cap, e.g. 3 and 7.
        val watchedTodayS = appResources.getString(R.string.ads_crystals_dialog_text_watched_today,
            todayAdsWatchedInfo.adsCount, maxAdsPerDay)
        watchedTodayText.value = watchedTodayS

        adsLimitReached.value = isAdsLimitReached()
    }
}
