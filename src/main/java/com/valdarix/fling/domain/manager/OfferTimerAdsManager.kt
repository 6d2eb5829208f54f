/*
 * Runs one 11-second countdown, shared app-wide as a singleton, and publishes each second's
 * remaining time and progress through formattedTime. startTimer replaces any running countdown.
 * Each tick posts an OfferRemainingTime, and finishing or cancelling posts a zero-seconds one.
 * LiveData.value must be set on the main thread, so these methods need to be called there.
 */
package com.valdarix.fling.domain.manager

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.valdarix.fling.utils.msToOnlySec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfferTimerAdsManager @Inject constructor() {

    private var timer: CountDownTimer? = null
    /**
     * Set on every tick and cleared when the countdown finishes or is cancelled, so it reads true
     * from the first tick onward.
     */
    private var launchingTimer = false;
    val formattedTime = MutableLiveData<OfferRemainingTime>()

    fun startTimer() {
        // Cancels any earlier countdown so only one timer posts values.
        timer?.cancel()
        timer = object : CountDownTimer(OFFER_TIMER_FOR_ADS, MILLIS_IN_SECONDS) {
            override fun onTick(millisUntilFinished: Long) {
                launchingTimer = true
                formattedTime.value = getRemainingData(millisUntilFinished)
            }

            override fun onFinish() {
                launchingTimer = false
                // Clears the timer reference and posts the zero-seconds state.
                cancelTimer()
            }
        }
        timer?.start()
    }

    private fun getRemainingData(millisUntilFinished: Long): OfferRemainingTime {
        val seconds = msToOnlySec(millisUntilFinished)

        // Takes the seconds value times ten, clamped to 0..100: 7 gives 70, and 11 would give 110,
        // which is clamped to 100.
        val progress = (seconds * 10).toInt().coerceIn(0..100)
        // The last argument is false during ticks, because launchingTimer is set before this call,
        // and true after cancelTimer resets it.
        return OfferRemainingTime(seconds.toString(), progress, !launchingTimer)
    }


    /**
     * Reads false after start until the first tick is delivered, and again after finish or cancel.
     */
    fun isTimerLaunching(): Boolean = timer != null && launchingTimer

    fun cancelTimer() {
        timer?.cancel()
        timer = null
        launchingTimer = false
        formattedTime.value = getRemainingData(0)
    }

    private companion object {
        const val OFFER_TIMER_FOR_ADS = 11000L
        const val MILLIS_IN_SECONDS = 1000L
    }
}
