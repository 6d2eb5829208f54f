// Stand-in for the AppHarbr configuration (see com/appharbr/sdk/engine/AppHarbr.kt).
package com.appharbr.sdk.configuration

class AHSdkConfiguration private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = AHSdkConfiguration(apiKey)
    }
}
