package com.valdarix.fling.event

/** EventBus: a paywall offer was shown. */
class PaywallOfferEvent
