package com.valdarix.fling.shortz.watch

/** How the episode being started was reached, as the player reports it. */
enum class PlayerAnalyticsSource(val value: String) {
    WATCH("watch"),
    SWIPE("swipe"),
    PLAYER_NEXT_EPISODE("player_next_episode"),
    EPISODES_LIST("episodes_list"),
}

/** How the player was opened. */
enum class PlayerAnalyticsTransition(val value: String) {
    HOME_COVER("home_cover"),
}
