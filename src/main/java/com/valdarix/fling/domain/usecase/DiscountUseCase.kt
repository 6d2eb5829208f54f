package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The 24 h discount offer (won on the wheel or started by a discount push): whether it runs for
 * this user, and the time it has left.
 */
class DiscountUseCase @Inject constructor(
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val localStorage: AppLocalStorage,
    private val remoteConfig: FlingRemoteConfig,
) {
    /** An offer was started and has not been reset by its expiry. */
    fun isDiscountStarted(): Boolean = localStorage.prizeDiscountStartTime > 0L

    /** The user's group sells with the discount, and a started offer still has time left. */
    fun isDiscountActive(): Boolean =
        wheelPrizeDiscountManager.checkEnableDiscountOffer() && wheelPrizeDiscountManager.checkDiscountOfferNotExpired()

    /** The running offer was started by a discount push. */
    fun isPushDiscountEnable(): Boolean = localStorage.prizeDiscountSource == PUSH_SOURCE

    /** Milliseconds left of the running offer, every second; 0 when none runs. */
    val offerTime: Flow<Long> = flow {
        while (true) {
            emit(leftTime())
            delay(1000)
        }
    }.distinctUntilChanged()

    /** The time left as "HH:MM:SS". */
    val formattedTimeCrystal: Flow<String> = offerTime.map { millis ->
        val seconds = millis / 1000
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    fun isDiscountActiveFlow(): Flow<Boolean> = offerTime.map { isDiscountActive() }.distinctUntilChanged()

    private fun leftTime(): Long {
        if (!isDiscountActive()) return 0L
        val end = localStorage.prizeDiscountStartTime + WheelPrizeDiscountManager.ONE_DAY_TO_MILLIS
        return (end - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    private companion object {
        const val PUSH_SOURCE = "discount_push"
    }
}
