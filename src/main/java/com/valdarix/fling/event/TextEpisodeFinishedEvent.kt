package com.valdarix.fling.event

/** EventBus: an episode of a text book was read to its end. */
class TextEpisodeFinishedEvent(val bookId: String)
