package com.valdarix.fling.event

/** EventBus: an episode of a book was opened. */
class BookEpisodeEvent(val bookId: String, val episodeIndex: Int)
