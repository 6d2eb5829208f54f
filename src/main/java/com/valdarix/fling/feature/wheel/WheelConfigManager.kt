/*
 * Builds the configuration for an eight-wedge bonus wheel, with one prize list for free spins and
 * one for paid spins, each matched to a probability list. getConfig always builds a fresh
 * configuration through getFreeWheelConfig, where a flag decides whether the first free wedge is a
 * discount or 50 minutes. A second, crystal-based configuration is held in a lazy property. Both
 * configurations share the same chance lists and wedge count.
 */
package com.valdarix.fling.feature.wheel

/**
 * Configuration manager for wheel free tries logic
 * Manages different bonus groups (free/paid) and their probabilities
 */
object WheelConfigManager {

    private const val defaultWedgeCount = 8

    // Get current wheel configuration
    fun getConfig(isEnableDiscount: Boolean): WheelConfig {
        return getFreeWheelConfig(isEnableDiscount)
    }

    // Free tries wheel configuration. 1.6/4/18.4/20/16/28/0.0/12
    private fun getFreeWheelConfig(isEnableDiscount: Boolean): WheelConfig {
        return WheelConfig(
            freeBonusesGroup = listOf(
                if (isEnableDiscount) {
                    BonusType.DiscountFree()
                } else {
                    BonusType.Minutes(50)
                },
                BonusType.Minutes(20),
                BonusType.Minutes(5),
                BonusType.FreeSpin(),
                BonusType.Minutes(15),
                BonusType.Minutes(10),
                BonusType.Empty(),
                BonusType.Minutes(3),
            ),
            paidBonusesGroup = listOf(
                BonusType.Minutes(100),
                BonusType.Minutes(40),
                BonusType.Minutes(10),
                BonusType.FreeSpin(),
                BonusType.Minutes(30),
                BonusType.Minutes(20),
                BonusType.Empty(),
                BonusType.Minutes(6),
            ),
            freeProbabilities = defaultFreeBonusChances,
            paidProbabilities = defaultPaidBonusChances,
            displayedStaticAngles = listOf(5, 1, 5, 2, 5, 1, 0),
            stable = defaultWedgeCount
        )
    }

    /**
     * Being lazy, this is built on first access, after the object's initializer has set the chance
     * lists it reads.
     */
    private val flingWheelConfig by lazy {
        WheelConfig(
            freeBonusesGroup = listOf(
                BonusType.Discount(),
                BonusType.Crystalls(20),
                BonusType.Crystalls(3),
                BonusType.FreeSpin(),
                BonusType.Crystalls(10),
                BonusType.Crystalls(5),
                BonusType.Empty(),
                BonusType.Crystalls(1),
            ),
            paidBonusesGroup = listOf(
                BonusType.Discount(),
                BonusType.Crystalls(60),
                BonusType.Crystalls(9),
                BonusType.FreeSpin(),
                BonusType.Crystalls(30),
                BonusType.Crystalls(15),
                BonusType.Empty(),
                BonusType.Crystalls(3),
            ),
            freeProbabilities = defaultFreeBonusChances,
            paidProbabilities = defaultPaidBonusChances,
            displayedStaticAngles = listOf(4, 0, 5, 2, 5, 4, 1),
            stable = defaultWedgeCount
        )
    }

    /**
     * Each list has eight entries, one per wedge and in bonus order, and sums to 100. For example,
     * the free list gives 1.6 + 4 + 18.4 + 20 + 16 + 28 + 0 + 12 = 100, and the Empty wedge at
     * index 6 gets 0.
     */
    private val defaultFreeBonusChances = listOf(1.6, 4.0, 18.4, 20.0, 16.0, 28.0, 0.0, 12.0)
    private val defaultPaidBonusChances = listOf(1.6, 2.4, 40.0, 20.0, 4.0, 16.0, 0.0, 16.0)
}
