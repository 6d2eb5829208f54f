// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service that needs AppLovin's
// servers. Only the members the app calls. It initializes on the next turn of the main looper; this
// machine is outside the consent region (geography OTHER); it has no debugger or consent form to show.
// Its ads (com/applovin/mediation/ads) load at once and report themselves watched, so the app's own
// ad code pays the reward. It serves no real ad and reports no revenue.
package com.applovin.sdk

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    val configuration = AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER)
    val cmpService = AppLovinCmpService()

    var isInitialized: Boolean = false
        private set

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    fun initialize(initConfiguration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        post {
            isInitialized = true
            listener.onSdkInitialized(configuration)
        }
    }

    fun showMediationDebugger() {
        Log.i("AppLovinSdk", "The mediation debugger is not available in the stand-in")
    }

    companion object {
        private val instance by lazy { AppLovinSdk() }

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        @JvmStatic
        fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

class AppLovinTermsAndPrivacyPolicyFlowSettings {
    var isEnabled: Boolean = false
    var privacyPolicyUri: Uri? = null
    var termsOfServiceUri: Uri? = null
}

class AppLovinSdkSettings {
    val termsAndPrivacyPolicyFlowSettings = AppLovinTermsAndPrivacyPolicyFlowSettings()
    val extraParameters = mutableMapOf<String, String?>()
    var userIdentifier: String? = null
        private set
    var isVerboseLoggingEnabled: Boolean = false
        private set

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setVerboseLogging(enabled: Boolean) {
        isVerboseLoggingEnabled = enabled
    }

    fun setUserIdentifier(id: String?) {
        userIdentifier = id
    }
}

class AppLovinSdkConfiguration(val consentFlowUserGeography: ConsentFlowUserGeography) {
    enum class ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    override fun toString() = "AppLovinSdkConfiguration(consentFlowUserGeography=$consentFlowUserGeography)"
}

class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String,
    val mediationProvider: String?,
    val adUnitIds: List<String>,
) {
    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null
        private var adUnitIds: List<String> = emptyList()
        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }
        fun setAdUnitIds(ids: List<String>) = apply { adUnitIds = ids }
        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, adUnitIds)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String) = Builder(sdkKey)
    }
}

class AppLovinCmpError(val code: Int, val message: String) {
    override fun toString() = "AppLovinCmpError(code=$code, message=$message)"
}

/** No consent form exists outside the consent region: it reports the flow finished with no error. */
class AppLovinCmpService {
    fun interface OnCompletedListener {
        fun onCompleted(error: AppLovinCmpError?)
    }

    fun showCmpForExistingUser(activity: Activity, listener: OnCompletedListener) {
        AppLovinSdk.post { listener.onCompleted(null) }
    }
}
