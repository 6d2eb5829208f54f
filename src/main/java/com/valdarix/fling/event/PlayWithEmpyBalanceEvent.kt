package com.valdarix.fling.event

/** EventBus: play was pressed with no listening time left. */
class PlayWithEmpyBalanceEvent
