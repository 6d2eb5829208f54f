package com.valdarix.fling.feature.wheel

/**
 * The wedges of the wheel and their chances. The bonus groups and probability lists are aligned by
 * wedge index; the paid group holds the doubled prizes of a paid spin.
 */
data class WheelConfig(
    val freeBonusesGroup: List<BonusType>,
    val paidBonusesGroup: List<BonusType>,
    val freeProbabilities: List<Double>,
    val paidProbabilities: List<Double>,
    val displayedStaticAngles: List<Int>,
    val stable: Int,
)
