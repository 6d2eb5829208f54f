package com.valdarix.fling.domain.data

/**
 * The user's listening-time balance. Frozen is an empty balance that may still be used while a
 * freeze is allowed; NoTimeLeft is an empty balance that blocks listening.
 */
sealed class Balance {
    data class Available(val seconds: Long) : Balance()
    data object Frozen : Balance()
    data object NoTimeLeft : Balance()
}
