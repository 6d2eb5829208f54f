package com.valdarix.fling.event

/**
 * EventBus: the user left a book (paused the player or closed the reader). progress is the part of
 * the episode heard or read, from 0 to 1.
 */
class LeaveBookEvent(
    val fromText: Boolean,
    val bookId: String,
    val episodeIndex: Int,
    val progress: Float,
    val bookIsBought: Boolean,
)
