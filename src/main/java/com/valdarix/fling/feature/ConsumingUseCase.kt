/*
 * Counts consumption time in seconds on a background coroutine, saving the total to local storage
 * on every tick and logging one analytics event per hourly milestone up to three hours. start
 * resumes from the stored count and launches a one-second loop, and pause stops the loop and
 * saves. When the loop reaches the 180-minute milestone it calls cleanup, which pauses and cancels
 * the scope. start also refuses to run once the stored time has reached that limit.
 */
package com.valdarix.fling.feature

import android.util.Log
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConsumingUseCase @Inject constructor(
    private val analitycs: FlingAnalitycs,
    private val localStorage: AppLocalStorage,
) {
    private val _timerState = MutableStateFlow(TimerState())
    /**
     * SupervisorJob keeps one failing child from cancelling the scope. After cleanup cancels the
     * scope, later launches on it never run, so one instance can time only one session.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var currentSeconds: Long = 0
    private var timerJob: Job? = null

    /**
     * The thresholds must stay in ascending order, because checkAndSendMilestoneEvents uses
     * lastOrNull to pick the highest one passed.
     */
    private val milestones = listOf(
        CONSUMING_60_MINUTES to AnalyticsEvent.Consuming60minReached(),
        CONSUMING_120_MINUTES to AnalyticsEvent.Consuming120minReached(),
        CONSUMING_180_MINUTES to AnalyticsEvent.Consuming180minReached()
    )

    init {
        loadTimerState()
    }

    private fun loadTimerState() = runCatching {
        currentSeconds = localStorage.analyticsConsumingTime
        _timerState.update { it.copy(totalSeconds = currentSeconds) }
    }

    private fun saveTimerState() = runCatching {
        localStorage.analyticsConsumingTime = currentSeconds
    }

    fun start() {
        runCatching {
            // This return leaves start itself (runCatching is inline), so a second call while the
            // timer is running starts no second loop.
            if (!shouldStartTimer() || _timerState.value.isRunning) return
            // Storage is re-read so the count continues from the last saved value rather than from
            // a stale field.
            currentSeconds = localStorage.analyticsConsumingTime
            _timerState.update { it.copy(isRunning = true) }
            timerJob?.cancel()
            timerJob = scope.launch {
                // The loop exits when pause sets isRunning to false or the job is cancelled.
                while (isActive && _timerState.value.isRunning) {
                    delay(1000)
                    currentSeconds++
                    _timerState.update { it.copy(totalSeconds = currentSeconds) }
                    checkAndSendMilestoneEvents(currentSeconds)
                    // Saving on every tick means a killed process loses at most about one second.
                    saveTimerState()
                }
            }
        }.onFailure {
            Log.e("ConsumingUseCase", "Error starting timer", it)
        }
    }

    fun pause() {
        runCatching {
            if (!_timerState.value.isRunning) return
            _timerState.update { it.copy(isRunning = false) }
            timerJob?.cancel()
            saveTimerState()
        }
    }

    private fun shouldStartTimer(): Boolean {
        return localStorage.analyticsConsumingTime < CONSUMING_180_MINUTES
    }

    private fun checkAndSendMilestoneEvents(currentTime: Long) {
        // Highest milestone already passed; logged only once per milestone.
        val lastReachedMilestone = milestones.lastOrNull { (timeThreshold, _) ->
            currentTime >= timeThreshold
        }
        // At 7200 seconds the highest milestone passed is 7200. If the stored milestone is 3600,
        // the event is logged and 7200 is stored. At 7201 the same milestone is not greater than
        // the stored one, so nothing is logged again.
        if (lastReachedMilestone != null &&
            lastReachedMilestone.first > localStorage.analyticsConsumingTimeMilestoneReached
        ) {
            analitycs.logEvent(lastReachedMilestone.second)
            localStorage.analyticsConsumingTimeMilestoneReached = lastReachedMilestone.first
        }
        if (lastReachedMilestone?.first == CONSUMING_180_MINUTES) {
            cleanup()
        }
    }

    fun cleanup() {
        pause()
        scope.cancel()
    }

    companion object {
        private const val CONSUMING_60_MINUTES = 3600L
        private const val CONSUMING_120_MINUTES = 7200L
        private const val CONSUMING_180_MINUTES = 10800L
    }
}
