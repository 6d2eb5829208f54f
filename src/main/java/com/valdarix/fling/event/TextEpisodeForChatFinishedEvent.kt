package com.valdarix.fling.event

/** EventBus: an episode of a chat story was read to its end. */
class TextEpisodeForChatFinishedEvent(val bookId: String)
