/*
 * Selectable provider setups, each with a string key; only Waterfall sets isWaterfall.
 */
package com.valdarix.fling.ads.provider

enum class AdProviderType(val type: String, val isWaterfall: Boolean) {
    Admob("admob", false),
    Applovin("applovin", false),
    Waterfall("waterfall: admob + applovin", true),
    MultiAdUnit("multiunit", false)
}
