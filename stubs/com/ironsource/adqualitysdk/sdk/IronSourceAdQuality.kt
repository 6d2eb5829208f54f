// Stand-in for the ironSource Ad Quality SDK (com.ironsource:adqualitysdk), a service that reports ad
// impressions to ironSource's servers. Only the members the app calls: it keeps the app key and
// configuration it is initialized with and sends nothing.
package com.ironsource.adqualitysdk.sdk

import android.content.Context

enum class ISAdQualityLogLevel { NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE }

class ISAdQualityConfig private constructor(val isTestMode: Boolean, val logLevel: ISAdQualityLogLevel) {
    class Builder {
        private var testMode = false
        private var logLevel = ISAdQualityLogLevel.INFO
        fun setTestMode(testMode: Boolean) = apply { this.testMode = testMode }
        fun setLogLevel(logLevel: ISAdQualityLogLevel) = apply { this.logLevel = logLevel }
        fun build() = ISAdQualityConfig(testMode, logLevel)
    }
}

class IronSourceAdQuality private constructor() {
    var appKey: String? = null
        private set
    var config: ISAdQualityConfig? = null
        private set

    fun initialize(context: Context, appKey: String, config: ISAdQualityConfig) {
        this.appKey = appKey
        this.config = config
    }

    companion object {
        private val shared by lazy { IronSourceAdQuality() }

        @JvmStatic
        fun getInstance(): IronSourceAdQuality = shared
    }
}
