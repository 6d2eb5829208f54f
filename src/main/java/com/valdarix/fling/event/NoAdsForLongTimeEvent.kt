package com.valdarix.fling.event

/** EventBus: no ad could be shown for a long time; MainActivity may offer free minutes. */
class NoAdsForLongTimeEvent
