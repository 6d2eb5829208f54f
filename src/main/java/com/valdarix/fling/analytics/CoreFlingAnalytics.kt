/*
 * Sends analytics to Amplitude, Firebase, Adjust and OneSignal behind the FlingAnalitycs
 * interface. Construction starts a background fetch of the advertising ID. The ID is cached in
 * shared preferences, and with appPostfix appended it becomes the Amplitude device ID.
 * initialize() has to run first, because the Amplitude and Firebase handles stay null until then.
 * logEvent merges each event's arguments with the extra args and the ad ID, sends them to every
 * service, then applies OneSignal tags and ad-revenue reporting.
 */
package com.valdarix.fling.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.plugins.SessionReplayPlugin
import com.amplitude.core.events.EventOptions
import com.valdarix.fling.utils.ActivityLifecycleCallbacksStubs
import com.valdarix.fling.utils.toBundle
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CoreFlingAnalytics(
    private val app: Application,
    private val config: CoreFlingAnalyticsConfig,
    private val launchDeferredDeepLink: (Uri) -> Unit
) : FlingAnalitycs {
    /**
     * Runs the blocking advertising ID lookup off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Kept after setUserId so Adjust events can carry it as a partner parameter.
     */
    var userId: String? = null
        private set

    /**
     * Keeps the last advertising ID, so the device ID is known on later launches before the fetch
     * finishes.
     */
    private val storage = app.getSharedPreferences("CoreFlingAnalytics", Context.MODE_PRIVATE)

    private var isInitialized = false

    private var advertisingId: String? = null

    private var amplitude: Amplitude? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Default is a no-op; callers replace it, and Adjust attribution changes are forwarded to it.
     */
    var onAdjustAttributionListener: (AdjustAttribution) -> Unit = {}

    /**
     * Replaced wholesale by setExtraEventArgs and merged into every uploaded event.
     */
    private var extraEventArgs: Map<String, Any> = mapOf()


    init {
        // If initialize() has not run yet, amplitude is null here; initialize() then reads the
        // device ID from the field or from preferences.
        scope.launch {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(app)
                advertisingId = advertisingIdInfo.id
                getDeviceId()?.also {
                    amplitude?.setDeviceId(it)
                }
                // Saves the freshly fetched ID; if the fetch returned null, the previously stored
                // value is written back.
                storage.edit()
                    .putString(PREF_ADVERTISING_ID, getAdvertisingId())
                    .apply()
            } catch (e: Exception) {
                Log.e("CoreFlingAnalytics", "Failed to get advertising id", e)
            }
        }
    }

    private fun getAdvertisingId(): String? = advertisingId ?: storage.getString(PREF_ADVERTISING_ID, null)

    /**
     * Example: an ad ID "abc" with appPostfix "_x" gives device ID "abc_x"; with no ad ID it is
     * null.
     */
    private fun getDeviceId(): String? = getAdvertisingId()?.run { this + config.appPostfix }

    override fun initialize() {
        // The guard stops a second call from rebuilding the SDK clients and registering lifecycle
        // callbacks twice.
        if (isInitialized) return

        val configuration = Configuration(config.amplitudeKey, app, trackingSessionEvents = true)

        amplitude = Amplitude(configuration)?.apply {
            getDeviceId()?.let {
                setDeviceId(it)
            }
        }

        // Adds session replay at a sample rate of 0.1.
        val sessionReplayConfig = SessionReplayPlugin(sampleRate = 0.1, true)
        amplitude?.add(sessionReplayConfig)
        amplitude?.flush()

        firebaseAnalytics = FirebaseAnalytics.getInstance(app)

        OneSignal.initWithContext(app, config.oneSignalAppId)

        // The Adjust environment comes from useProdEnv, while the Amplitude light-event filter
        // reads the separate isProdEnv flag.
        val adjustConfig = AdjustConfig(
            app,
            config.adjustAppToken,
            if (config.useProdEnv) {
                AdjustConfig.ENVIRONMENT_PRODUCTION
            } else {
                AdjustConfig.ENVIRONMENT_SANDBOX
            }
        )

        adjustConfig.enablePreinstallTracking()

        adjustConfig.setOnAttributionChangedListener { attributionParams ->
            onAdjustAttributionChanged(
                attributionParams
            )
        }

        // Hands the deferred link to the owner's callback; the true result is returned to Adjust.
        adjustConfig.setOnDeferredDeeplinkResponseListener {
            launchDeferredDeepLink(it)
            true
        }

        Adjust.initSdk(adjustConfig)

        // Adjust needs resume and pause signals for its session tracking, so they are forwarded
        // from every activity.
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksStubs {
            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }
        })

        isInitialized = true
    }

    fun getAdjustId(callback: (String) -> Unit) {
        Adjust.getAdid {
            callback(it)
        }
    }

    fun getFirebaseAnalyticsAppInstanceId(onResult: (String) -> Unit) {
        // Only success is handled, so onResult never runs before initialize() or when the lookup
        // fails.
        firebaseAnalytics?.appInstanceId?.addOnSuccessListener {
            onResult(it)
        }
    }

    /**
     * Before initialize(), only the field and OneSignal are updated, because the Amplitude and
     * Firebase handles are still null.
     */
    override fun setUserId(userId: String) {
        Log.d("FlingAnalitycs", "setting userId: $userId")

        this.userId = userId
        OneSignal.login(userId)
        amplitude?.setUserId(userId)
        firebaseAnalytics?.setUserId(userId)
    }

    override fun setUserProperty(propertiesMap: Map<String, Any?>) {
        Log.d("FlingAnalytics", "setUserProperty: $propertiesMap")

        // Device and ad IDs go to Amplitude only once an advertising ID is known; otherwise
        // default options apply.
        val options = if (getAdvertisingId() != null) EventOptions().apply {
            deviceId = getDeviceId()
            adid = getAdvertisingId()
        } else {
            null
        }

        amplitude?.identify(propertiesMap, options)
        // Firebase gets each property separately, with spaces in keys turned into underscores
        // ("Reading Level" becomes "Reading_Level") and values stringified, so a null value is
        // sent as "null".
        for ((k, v) in propertiesMap) {
            firebaseAnalytics?.setUserProperty(
                k.replace(" ", "_"),
                v.toString()
            )
        }
    }

    override fun logEvent(e: AnalyticsEvent) {
        val eventName = e.eventName
        val source = e.argsMap["source"] ?: ""
        Log.v("CoreFlingAnalytics", "logEvent: $eventName $source")
        if (e.uploadToAnalyticsServices) {
            logEventToAnalyticsServices(e)
        }
        // Runs even when uploading is off, so OneSignal tags and ad-revenue reports are still
        // sent.
        afterEventLogged(e)
    }

    /**
     * Only Amplitude is reset; the stored userId, Firebase and OneSignal keep their state.
     */
    override fun reset() {
        amplitude?.setUserId(null)
        amplitude?.setDeviceId(UUID.randomUUID().toString())
    }

    override fun setExtraEventArgs(args: Map<String, Any>) {
        extraEventArgs = args
    }

    private fun adjustEventToken(event: AnalyticsEvent): String? {
        // A null token means the event is not sent to Adjust.
        return config.adjustEventTokenizer(event)
    }

    private fun logEventToAnalyticsServices(event: AnalyticsEvent) {
        val eventName = event.eventName
        // Later maps win on duplicate keys, so extra args override event args and "adid" overrides
        // both.
        val bundle = event.argsMap + extraEventArgs + getAdvertisingIdParam()
        if (getTrackToAmplitude(event)) {
            val options = EventOptions()
            getDeviceId()?.let {
                options.deviceId = it
            }
            amplitude?.track(eventName, bundle, options)
        }
        // Firebase receives every uploaded event, including light events that are kept out of
        // Amplitude.
        firebaseAnalytics?.logEvent(eventName, bundle.toBundle())
        val adjustEventToken = adjustEventToken(event)
        if (adjustEventToken != null) {
            val adjustEvent = AdjustEvent(adjustEventToken)
            userId?.run {
                adjustEvent.addPartnerParameter("userId", this)
            }
            // Adjust callback parameters are strings, so every value is converted with toString.
            for ((k, v) in bundle) {
                adjustEvent.addCallbackParameter(k, v.toString())
            }
            Adjust.trackEvent(adjustEvent)
        }
    }

    private fun getAdvertisingIdParam(): Map<String, String> {
        val advertisingId = getAdvertisingId()
        return if (advertisingId != null) {
            mapOf("adid" to advertisingId)
        } else {
            mapOf()
        }
    }

    private fun onAdjustAttributionChanged(attribution: AdjustAttribution) {
        onAdjustAttributionListener(attribution)
    }

    private fun afterEventLogged(event: AnalyticsEvent) {
        event.oneSignalTags?.let {
            OneSignal.User.addTags(it)
        }

        // Sent in addition to any regular upload, using Firebase's ad_impression names with
        // currency fixed to USD.
        if (event is AnalyticsEvent.FirebaseAdsImpressionLocal) {
            firebaseAnalytics?.logEvent(
                "ad_impression",
                bundleOf(
                    "ad_platform" to event.platform,
                    "ad_unit_name" to event.adUnitId,
                    "ad_format" to event.format,
                    "ad_source" to event.network,
                    "value" to event.revenue,
                    "currency" to "USD"
                )
            )
            if (getTrackToAmplitude(event)) {
                // This track call passes no options, so it carries no device ID override.
                amplitude?.track(
                    "Ads_impression",
                    mapOf(
                        "ad_id" to event.adUnitId,
                        "format" to event.format,
                        "revenue" to event.revenue,
                        "network" to event.network,
                        "adunit_price_type" to event.adUnitPriceType
                    )
                )
            }
        }

        // Reports AdMob revenue to Adjust in the event's own currency.
        if (event is AnalyticsEvent.AdjustAdmobImpressionLocal) {
            val revenue = AdjustAdRevenue("admob_sdk")
            revenue.setAdRevenueUnit(event.adUnitId)
            revenue.setRevenue(event.revenue, event.currencyCode)
            revenue.setAdRevenueNetwork(event.network)
            Adjust.trackAdRevenue(revenue)
        }
    }

    /**
     * A non-light event is always tracked; a light event is tracked only outside prod. For
     * example, lightEvent=true with isProdEnv=true gives false.
     */
    private fun getTrackToAmplitude(event: AnalyticsEvent): Boolean {
        val superPropertyProd = config.isProdEnv
        val isNotProd = !superPropertyProd
        return (!event.lightEvent or isNotProd)
    }

    private companion object {
        /**
         * Same key for the write in init and the read in getAdvertisingId.
         */
        const val PREF_ADVERTISING_ID = "advertisingId"
    }
}
