package com.valdarix.fling.shortz.entity

/** How an episode shows in the player and the episode list. */
enum class EpisodeUiLockState(val value: String) {
    NOT_RELEASED("not_released"),
    LOCKED("locked"),
    VIEWED("viewed"),
    UNLOCKED("unlocked"),
}
