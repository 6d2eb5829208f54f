// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), the
// consent service that needs Google's servers. Only the members the app calls. This machine is taken
// to be outside any region that needs consent: consent is NOT_REQUIRED, ads may be requested, and no
// form is ever shown (the callbacks report that at once, with no error).
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: FormError?)
}

interface ConsentInformation {
    val consentStatus: Int
    fun canRequestAds(): Boolean
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

class ConsentDebugSettings private constructor(val forceTesting: Boolean, val debugGeography: Int) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var forceTesting = false
        private var debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        fun setForceTesting(force: Boolean) = apply { forceTesting = force }
        fun setDebugGeography(geography: Int) = apply { debugGeography = geography }
        fun build() = ConsentDebugSettings(forceTesting, debugGeography)
    }
}

class ConsentRequestParameters private constructor(val debugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = apply { debugSettings = settings }
        fun build() = ConsentRequestParameters(debugSettings)
    }
}

object UserMessagingPlatform {
    private val information = object : ConsentInformation {
        override val consentStatus: Int get() = ConsentInformation.ConsentStatus.NOT_REQUIRED
        override fun canRequestAds() = true
        // The params, including forced testing or a debug geography such as DEBUG_GEOGRAPHY_EEA,
        // are ignored here, so consent can never be made to look required, unlike the UMP SDK,
        // which applies them to its server request; onSuccess also runs before this call returns.
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)
}
