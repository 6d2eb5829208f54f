package com.valdarix.fling.event

/** EventBus: the auto-play mode of the player was changed. */
class AutoPlayModeChangeEvent
