package com.valdarix.fling.event

/** EventBus: a media button of the playback notification was pressed (its intent action). */
class AudioMediaButtonEvent(val action: String)
