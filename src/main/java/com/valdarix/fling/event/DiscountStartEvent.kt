package com.valdarix.fling.event

/**
 * EventBus: a wheel discount started. Posted with fromActivity false from where it starts;
 * MainActivity posts it again with fromActivity true for the open paywalls. updateFlow asks the
 * paywalls to reload their prices.
 */
class DiscountStartEvent(val fromActivity: Boolean, val source: String, val updateFlow: Boolean)
