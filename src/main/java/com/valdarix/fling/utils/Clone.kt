package com.valdarix.fling.utils

/**
 * Which flavour this build is. This app (com.valdarix.fling) is the default one. Callers read it
 * both as `Clone.appType` and as `Clone.getAppType()`.
 */
object Clone {

    @get:JvmName("appType")
    val appType: AppType = AppType.DEFAULT

    fun getAppType(): AppType = appType

    /**
     * The clones send their ad events to their own analytics, not to Amplitude; the default app
     * keeps them in Amplitude.
     */
    fun shouldSendAmplitudeAdEvents(): Boolean = appType != AppType.DEFAULT
}
