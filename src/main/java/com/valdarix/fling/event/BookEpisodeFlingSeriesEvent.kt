package com.valdarix.fling.event

/** EventBus: an episode of a video series that goes with a book was opened from the player. */
class BookEpisodeFlingSeriesEvent(val bookId: String, val episodeIndex: Int)
