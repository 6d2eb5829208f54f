package com.valdarix.fling.feature.wheel

import android.content.Context
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The spins of the fortune wheel. Each day starts with one free spin; after it, one paid spin can be
 * had for a watched ad, with doubled prizes. A FreeSpin prize gives one more spin of the same kind.
 * The day's spins are kept in the manager's own preferences and reset at local midnight.
 */
@Singleton
class FlingBonusManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analitycs: FlingAnalitycs,
    private val crystalTransactionUseCase: CoinTransactionUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val appLocalStorage: AppLocalStorage,
    private val wheelPrizeDiscountManager: WheelPrizeDiscountManager,
    private val remoteConfig: FlingRemoteConfig,
) {

    enum class State(val canSpin: Boolean, val doublePrize: Boolean) {
        FreeSpin(true, false),
        SpinOnce(false, false),
        PaidSpin(true, true),
        ExtraPaidSpin(true, true),
        Completed(false, false),
    }

    private val prefs = context.getSharedPreferences("fling_wheel_spins", Context.MODE_PRIVATE)
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private val _stateFlow = MutableStateFlow(State.FreeSpin)
    private var analyticSource = "unknown"
    private var lastSpinPaid = false
    private var config = WheelConfigManager.getConfig(false)

    val stateFlow: StateFlow<State>
        get() {
            checkDay()
            return _stateFlow
        }

    val hasSpin: Boolean
        get() = stateFlow.value.canSpin

    /** The prizes of the wheel last spun: the doubled group for a paid spin. */
    val bonusSet: List<BonusType>
        get() = if (lastSpinPaid) config.paidBonusesGroup else config.freeBonusesGroup

    fun setAnalyticSource(source: String) {
        analyticSource = source
    }

    /**
     * Picks the wedge the wheel stops on, weighted by the wedge chances. The discount wedge is only
     * on the wheel for a non-premium user who may still win it.
     */
    fun doSpin(isPremium: Boolean): Int {
        val state = stateFlow.value
        lastSpinPaid = state.doublePrize
        config = WheelConfigManager.getConfig(!isPremium && wheelPrizeDiscountManager.checkEnableDiscountPrize())
        val chances = if (lastSpinPaid) config.paidProbabilities else config.freeProbabilities
        var left = Random.nextDouble() * chances.sum()
        chances.forEachIndexed { index, chance ->
            if (chance > 0 && left < chance) return index
            left -= chance
        }
        return chances.indexOfLast { it > 0 }
    }

    /** The day's free spin has been spun. */
    fun addFreeSpinSpinned() {
        prefs.edit().putBoolean(KEY_FREE_SPIN_USED, true).apply()
        updateState()
    }

    /** Adds [spins] (a spent spin is -1) to the spins left. */
    fun saveSpinResult(spins: Int) {
        prefs.edit().putInt(KEY_SPINS, (prefs.getInt(KEY_SPINS, 1) + spins).coerceAtLeast(0)).apply()
        updateState()
    }

    /** The ad for the day's paid spin was watched. */
    fun addPaidSpin() {
        checkDay()
        prefs.edit()
            .putInt(KEY_SPINS, prefs.getInt(KEY_SPINS, 1) + 1)
            .putBoolean(KEY_PAID_SPIN_ADDED, true)
            .apply()
        updateState()
    }

    fun bonusIsPaid(): Boolean = lastSpinPaid

    /** Grants a prize the wheel stopped on. */
    fun receiveBonus(source: String, bonus: BonusType) {
        when (bonus) {
            is BonusType.Minutes -> timeBalanceTransactionUseCase.addTime(bonus.count * 60L)
            is BonusType.Crystalls -> {
                crystalTransactionUseCase.addCoins(bonus.count)
                analitycs.logEvent(AnalyticsEvent.CrystalsEarned(source.ifEmpty { analyticSource }, bonus.count))
            }
            is BonusType.FreeSpin -> {
                val edit = prefs.edit().putInt(KEY_SPINS, prefs.getInt(KEY_SPINS, 1) + 1)
                // A free spin won on the free wheel is another free spin; on the paid wheel, another
                // paid one.
                if (lastSpinPaid) edit.putBoolean(KEY_EXTRA_SPIN, true) else edit.putBoolean(KEY_FREE_SPIN_USED, false)
                edit.apply()
            }
            is BonusType.Discount, is BonusType.DiscountFree -> wheelPrizeDiscountManager.givePrizeDiscount()
            is BonusType.Empty -> Unit
        }
        updateState()
    }

    private fun checkDay() {
        val today = dateFormatter.format(Date())
        if (prefs.getString(KEY_DAY, null) != today) {
            prefs.edit().clear().putString(KEY_DAY, today).apply()
            lastSpinPaid = false
        }
        updateState()
    }

    private fun updateState() {
        val spins = prefs.getInt(KEY_SPINS, 1)
        _stateFlow.value = when {
            spins > 0 && !prefs.getBoolean(KEY_FREE_SPIN_USED, false) -> State.FreeSpin
            spins > 0 && prefs.getBoolean(KEY_EXTRA_SPIN, false) -> State.ExtraPaidSpin
            spins > 0 -> State.PaidSpin
            !prefs.getBoolean(KEY_PAID_SPIN_ADDED, false) -> State.SpinOnce
            else -> State.Completed
        }
    }

    private companion object {
        const val KEY_DAY = "day"
        const val KEY_SPINS = "spins"
        const val KEY_FREE_SPIN_USED = "free_spin_used"
        const val KEY_PAID_SPIN_ADDED = "paid_spin_added"
        const val KEY_EXTRA_SPIN = "extra_spin"
    }
}
