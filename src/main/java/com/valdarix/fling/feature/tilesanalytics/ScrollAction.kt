package com.valdarix.fling.feature.tilesanalytics

enum class ScrollType {
    None,
    Horizontal,
    Vertical,
}

/**
 * The direction of a user scroll and when it happened (epoch ms).
 */
data class ScrollAction(
    val type: ScrollType,
    val time: Long,
)
