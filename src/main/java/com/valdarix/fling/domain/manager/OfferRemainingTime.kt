package com.valdarix.fling.domain.manager

/**
 * The close-button countdown of a paywall: the seconds left as text, the progress (0..100) and
 * whether the countdown is over, so the button may close the paywall.
 */
data class OfferRemainingTime(
    val formattedRemainingTime: String,
    val remainingProgress: Int,
    val isTimerCancel: Boolean
)
