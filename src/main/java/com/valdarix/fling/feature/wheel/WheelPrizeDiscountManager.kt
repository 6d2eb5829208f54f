/*
 * Tracks a one-day discount offer won on the wheel, using a start time kept in local storage.
 * givePrizeDiscount stamps that time, checkAndStartTimer later turns it into a countdown or an
 * expiry, and the check methods use it together with the A/B group and install age. A negative
 * start time means no offer was started, a positive one means an offer is running, and 0 means it
 * was cleared after expiry.
 */
package com.valdarix.fling.feature.wheel

import android.util.Log
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WheelPrizeDiscountManager @Inject constructor(
	private val localStorage: AppLocalStorage,
	private val remoteConfig: FlingRemoteConfig,
	private val analytics: SwissKnifeAnalytics
) {
	/**
	 * Stamping the current time here is what later makes checkAndStartTimer start a countdown and
	 * makes checkEnableDiscountOffer return true.
	 */
	fun givePrizeDiscount() {
		reportEvent(analytics, "Monetization_Gifts_Wheel_Discount_Won")
		saveStartTimer(System.currentTimeMillis())
	}

	/**
	 * If the offer started 20 hours ago, leftTime is 4 h = 14,400,000 ms and startTimer gets that
	 * value. A start time of 0 falls to the else branch on every call, so finishTime runs again
	 * each time.
	 */
	fun checkAndStartTimer(
		startTimer: (Long) -> Unit,
		finishTime: () -> Unit
	) {
		val timerStartTime = localStorage.prizeDiscountStartTime
		val leftTime = calculateLeftTimeOffer()
		when {
			(timerStartTime < 0) -> return

			(timerStartTime > 0 && leftTime > 0) -> {
				startTimer(leftTime)
			}

			else -> {
				finishTimerExceededLimit(finishTime)
			}
		}
	}

	private fun finishTimerExceededLimit(finishTime: () -> Unit) {
		reportEventTimeExpired()
		localStorage.prizeDiscountStartTime = 0
		localStorage.prizeDiscountSource = null
		finishTime()
	}

	private fun saveStartTimer(time: Long) {
		localStorage.prizeDiscountStartTime = time
		localStorage.prizeDiscountSource = "discount_wheel"
	}

	/**
	 * Returns the milliseconds left until start time + one day, or 0 once that moment has passed.
	 */
	private fun calculateLeftTimeOffer(): Long {
		val currentTime = System.currentTimeMillis()
		val prizeDiscountStartTime = localStorage.prizeDiscountStartTime
		val leftTimeWithEndDay = prizeDiscountStartTime + ONE_DAY_TO_MILLIS
		return when {
			currentTime > leftTimeWithEndDay -> 0
			else -> leftTimeWithEndDay - currentTime
		}
	}

	/**
	 * The group comes from the paywall configuration's downgrade group and falls back to
	 * freeSubGroup when either is null.
	 */
	fun isDiscountGroup(): Boolean {
		val group = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
			remoteConfig.remoteConfig
		)?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
		return group in abGroupWithDiscount
	}

	/**
	 * Only requires that a start time is set and not cleared. It does not check whether a day has
	 * passed.
	 */
	fun checkEnableDiscountOffer(): Boolean {
		Log.d("CheckDiscount isDiscountGroup", isDiscountGroup().toString())
		Log.d(
			"CheckDiscount localStorage.prizeDiscountStartTime",
			localStorage.prizeDiscountStartTime.toString()
		)
		return (isDiscountGroup() && localStorage.prizeDiscountStartTime > 0L)
	}

	/**
	 * A start time of 0 or below makes the difference larger than a day, so only a recent positive
	 * start returns true.
	 */
	fun checkDiscountOfferNotExpired(): Boolean {
		return (isDiscountGroup() && System.currentTimeMillis() - localStorage.prizeDiscountStartTime < ONE_DAY_TO_MILLIS)
	}

	fun checkFourDayAfterInstallApp(): Boolean {
		val installAppTime = localStorage.installAppTime
		val currentTime = System.currentTimeMillis()
		val delta = currentTime - installAppTime
		// 259200000 ms = 3 days
		return delta >= 259200000L
	}

	fun isUserBoughtSubs(): Boolean {
		return localStorage.freeTrialUsed
	}

	/**
	 * The stored flag limits the expired event to one report, because nothing here resets it.
	 */
	private fun reportEventTimeExpired() {
		if (!localStorage.sendEventWheelDiscountExpired) {
			reportEvent(analytics, "Monetization_Gifts_Wheel_Discount_Expired")
			localStorage.sendEventWheelDiscountExpired = true
		}
	}

	/**
	 * Inside a discount group, this needs the install-age threshold to be met and no earlier
	 * discount from the wheel.
	 */
	fun checkEnableDiscountPrize(): Boolean {
		val group = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
			remoteConfig.remoteConfig
		)?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
		val discountFromWheel = group in abGroupWithDiscount
		return if (discountFromWheel) {
			checkFourDayAfterInstallApp() && !localStorage.wasDiscountFromWheel
		} else {
			(discountFromWheel && checkFourDayAfterInstallApp() && !isUserBoughtSubs() && localStorage.prizeDiscountStartTime < 0L)
		}
	}

	companion object {
		const val ONE_DAY_TO_MILLIS = 86400000L
		const val MILLIS_IN_SECONDS = 1000L
        /**
         * Groups for which isDiscountGroup and checkEnableDiscountPrize treat the wheel discount
         * as available.
         */
        val abGroupWithDiscount = setOf(FreeSubGroup.WeeklyDiscountSellbooks, FreeSubGroup.WeeklyDiscountSellBooksV2purple)
	}
}
