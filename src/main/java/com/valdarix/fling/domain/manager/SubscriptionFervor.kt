package com.valdarix.fling.domain.manager

/**
 * The plans of the "unlock power" paywall, by the base plan of the premium subscription each
 * stands for.
 */
enum class SubscriptionFervor(val offerId: String) {
    WEEK("weekly-base-plan"),
    YEAR("yearly-base-plan"),
}
