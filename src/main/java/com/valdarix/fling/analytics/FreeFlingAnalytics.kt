/*
 * Connects app analytics to RevenueCat, Adjust attribution, Firebase and the Web2Wave service, and
 * links a Web2Wave user to the RevenueCat customer so that web purchases can be restored in the
 * app. Calls made before initialize() are wrapped as lambdas and queued. initialize() sets up the
 * core facade, Web2Wave and RevenueCat, then installs the Adjust attribution listener. It then
 * sets the initialized flag and drains the queue on the main dispatcher. Each logged event carries
 * the current ad state and local time as extra arguments, and a collected Web2Wave state flow
 * triggers relinking when the use case asks for it.
 */
package com.valdarix.fling.analytics

import android.app.Application
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log

import com.adjust.sdk.AdjustAttribution
import com.valdarix.fling.R
import com.valdarix.fling.deeplink.FlingDeepLinkConfig
import com.valdarix.fling.deeplink.FlingDeepLinkMatcher
import com.valdarix.fling.deeplink.reportEventDeferredDeeplinkOpened
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.feature.billing.initRevenueCat
import com.valdarix.fling.feature.web2app.Web2WaveUseCase
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.loadAnalyticsConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

import dagger.Lazy

import java.util.Date
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class FreeFlingAnalytics(
    private val app: Application,
    private val adsManager: Lazy<FlingPaywallAdsManager>,
    internal val appLocalStorage: AppLocalStorage,
    internal val web2WaveUseCase: Web2WaveUseCase,
): FlingAnalitycs {

    /**
     * Gate for runOrDelay. It is set true only after all SDK setup in initialize, so actions
     * queued earlier run against SDKs that are already configured.
     */
    private var isInitialized = false
    private val scopeMain = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * The SupervisorJob keeps one failing link coroutine from cancelling the state-flow collector
     * or other coroutines in this scope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The deep-link callback given to the core facade sends deferred links to
     * launchDeferredDeepLink.
     */
    internal val coreAnalytics = CoreFlingAnalytics(app,
        app.loadAnalyticsConfig { },
        { uri -> launchDeferredDeepLink(uri) })
    /**
     * Holds actions recorded before initialization in first-in, first-out order; runOrDelay fills
     * it and processDelayedAction empties it.
     */
    private val delayedActionsQueue: LinkedList<() -> Unit> = LinkedList<() -> Unit>()
    /**
     * Read from resources on first use. An empty value skips both Web2Wave initialization and the
     * linking done in setRevenueCatIdToWeb2Wave.
     */
    internal val web2WaveToken: String by lazy { app.getString(R.string.web2wave_token) }

    override fun initialize() {
        // After a completed run, later calls return early, so the SDKs and the attribution
        // listener are set up only once.
        if (isInitialized) return

        // Initialize core analytics facade
        coreAnalytics.initialize()

        initWeb2Wave()

        // Initialize native SDKs

        initRevenueCat(app)

        // When Adjust reports attribution, this pushes device identifiers, the Adjust ID and the
        // campaign fields to RevenueCat, stores the network locally and logs an install-attributed
        // event.
        coreAnalytics.onAdjustAttributionListener = { attribution ->

            val purchases = Purchases.sharedInstance
            purchases.collectDeviceIdentifiers()

            // sync custom purchases identifier
            coreAnalytics.getAdjustId { purchases.setAdjustID(it) }

            // revenueCatAttributes
            val attributes = mapOf(
                "mediaSource" to attribution.network,
                "campaign" to attribution.campaign,
                "adGroup" to attribution.adgroup,
                "creative" to attribution.creative
            )
            purchases.setAttributes(attributes)
            saveUserAttributionNetwork(attribution)

            // Firebase analytics
            val attributionMap = attribution.toMap()
            logEvent(AnalyticsEvent.InstallAttributed(attributionMap))
        }

        // Runs before the flag is set. The Firebase ID is sent directly, while the Web2Wave link
        // goes through runOrDelay, so it is queued and runs when the queue is drained.
        sendFirebaseAppIdToRevenueCat()
        setRevenueCatIdToWeb2Wave()

        // Facade is now initialized, flush pending hits & executed delayed actions
        isInitialized = true
        // The drain runs in a launched coroutine, so queued actions execute after initialize
        // returns, in the order they were added.
        processDelayedAction()

        // listen for restore purchase calls to guarantee the user WEB2WAVE ID is in the app
        observeRestorePurchasesState()
    }

    private fun initWeb2Wave() {
        if (web2WaveToken.isNotEmpty()) {
            unnamed.Web2Wave.initWith(web2WaveToken)
        }
    }

    private fun saveUserAttributionNetwork(attribution: AdjustAttribution) {
        appLocalStorage.attributionNetwork = attribution.network
    }

    /**
     * Polls until the queue is empty and yields between actions, so a long backlog does not hold
     * the main thread away from other coroutines.
     */
    private fun processDelayedAction(): Job = scopeMain.launch {
        while (delayedActionsQueue.size > 0) {
            delayedActionsQueue.poll()?.invoke()
            // Give other coroutines a chance to run.
            yield()
        }
    }

    /**
     * Before initialization the action is queued instead of run. The queue has no limit, and every
     * offer that brings it past 100 entries (the 101st, 102nd, and so on) records a separate
     * non-fatal Crashlytics exception.
     */
    private fun runOrDelay(action: () -> Unit) {
        if (isInitialized) action() else delayedActionsQueue.offer(action).also {
            if (delayedActionsQueue.size > 100) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Analytics delayed action queue exceeded 100 elements"))
            }
        }
    }

    // analytics collaboration
    private fun sendFirebaseAppIdToRevenueCat() {
        // A null instance ID is skipped, so RevenueCat only ever receives a non-null value.
        coreAnalytics.getFirebaseAnalyticsAppInstanceId { instanceId ->
            instanceId?.let { Purchases.sharedInstance.setFirebaseAppInstanceID(it) }
        }
    }

    /**
     * Overload for a RevenueCat user ID that is already known; it pairs that ID with the stored
     * Web2Wave user ID.
     */
    internal fun setRevenueCatIdToWeb2Wave(revenueCatUserId: String) {
        runOrDelay { setRevenueCatIdToWeb2Wave(appLocalStorage.web2WaveUserId, revenueCatUserId) }
    }

    internal fun setRevenueCatIdToWeb2Wave() {
        // put revenue cat ID into Web2Wave once the RevenueCat customer info is available
        runOrDelay {
            // Once RevenueCat returns customer info, the user ID is taken from the core facade and
            // paired with the stored Web2Wave ID. A fetch error is only printed.
            Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    val revenueCatUserId = coreAnalytics.userId
                    val web2WaveUserId = appLocalStorage.web2WaveUserId
                    setRevenueCatIdToWeb2Wave(web2WaveUserId, revenueCatUserId)
                }

                override fun onError(error: PurchasesError) {
                    println("Failed to fetch RevenueCat user info: ${error.message}")
                }
            })
        }
    }

    /**
     * Runs on IO. A blank Web2Wave ID, an empty token or a blank RevenueCat ID ends the call
     * before any network request. If the Web2Wave profile already holds this RevenueCat ID, it
     * only restores purchases. Otherwise it writes the ID, logs the link, waits 2 seconds, clears
     * RevenueCat's cached customer info and restores.
     */
    internal fun setRevenueCatIdToWeb2Wave(web2waveUserId: String?, revenueCatUserId: String?) {
        runOrDelay {
            ioScope.launch {
                if (web2waveUserId.isNullOrBlank()) return@launch
                if (web2WaveToken.isEmpty()) return@launch

                if (revenueCatUserId.isNullOrBlank()) return@launch

                // check if current web2wave user is already referencing this same RevenueCat
                // customerId
                val props = unnamed.Web2Wave.fetchUserProperties(web2waveUserId)
                // A null property map or a missing key fails this equality check, so the code goes
                // on to create the link.
                if (props?.get("revenuecat_profile_id") == revenueCatUserId) {
                    web2WaveUseCase.restorePurchase()
                    return@launch
                }

                // fetch stripe customer id if exist
                val stripeCustomerId = props?.get("stripe_customer_id") as? String
                // The Stripe ID is reported only when the stored property is a String; otherwise
                // null is sent with the event.
                unnamed.Web2Wave.setRevenuecatProfileID(
                    web2waveUserId, revenueCatUserId
                )

                // log!
                reportWeb2WaveRevenueCatLink(web2waveUserId, revenueCatUserId, stripeCustomerId)

                // Refresh customer info and restore purchases after a short delay.
                delay(2000)
                // Clearing the cache after the delay makes the following restore fetch fresh
                // customer info instead of the copy from before the link.
                Purchases.sharedInstance.invalidateCustomerInfoCache()
                web2WaveUseCase.restorePurchase()
            }
        }
    }

    internal fun reportWeb2WaveRevenueCatLink(
        web2waveUserId: String,
        revenueCatUserId: String,
        stripeCustomerId: String?
    ) {
        logEvent(AnalyticsEvent.Web2WaveUserConnected(revenueCatUserId, web2waveUserId, stripeCustomerId))
    }

    /**
     * collectLatest cancels handling of the previous state when a new one arrives. Only
     * NeedToUpdateUserId starts a relink; every other state is ignored.
     */
    private fun observeRestorePurchasesState() {
        ioScope.launch {
            // call set revenue cat ID after a restore purchase call
            // so we're sure that all the app is updated with the Web2Wave UserId.
            web2WaveUseCase.observeWeb2WaveStateChanges().collectLatest { state ->
                when (state) {
                    is Web2WaveUseCase.State.NeedToUpdateUserId -> setRevenueCatIdToWeb2Wave()
                    else -> {}
                }
            }
        }
    }

    /**
     * Sets the ID on the core facade, pushes the Adjust ID and device identifiers to RevenueCat,
     * then logs in. A successful login links the same ID to Web2Wave, and a login error is only
     * logged.
     */
    override fun setUserId(userId: String) =
        runOrDelay {
            coreAnalytics.setUserId(userId)

            // set adjust ID to revenue cat
            coreAnalytics.getAdjustId { adjustID -> Purchases.sharedInstance.setAdjustID(adjustID) }

            val purchases = Purchases.sharedInstance
            // collect identifiers
            purchases.collectDeviceIdentifiers()

            // set user id
            purchases.logIn(
                userId,
                object : LogInCallback {
                    override fun onError(error: PurchasesError) {
                        Log.e("FlingAnalytics", "RevenueCat login error. $error")
                    }

                    override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                        // link the logged in RevenueCat user with Web2Wave
                        setRevenueCatIdToWeb2Wave(userId)
                    }
                }
            )
        }

    override fun setUserProperty(propertiesMap: Map<String, Any?>) =
        runOrDelay { coreAnalytics.setUserProperty(propertiesMap) }

    /**
     * The extra arguments are rebuilt for every event, so ad availability and the timestamp
     * reflect the time of sending, not the time of initialization.
     */
    override fun logEvent(e: AnalyticsEvent) = runOrDelay {
        //we need to update current time each sent event
        coreAnalytics.setExtraEventArgs(adsArgs + localTime)

        coreAnalytics.logEvent(e.interceptAdsEvents())
    }

    /**
     * When the flag is on, the five listed ad event types are copied with isAmplitude set to
     * false. All other events, and all events while the flag is off, pass through unchanged.
     */
    private fun AnalyticsEvent.interceptAdsEvents(): AnalyticsEvent {
        if (!Clone.shouldSendAmplitudeAdEvents()) return this
        return when (this) {
            is AnalyticsEvent.AdsAvailableViewed -> copy(isAmplitude = false)
            is AnalyticsEvent.AdsViewed -> copy(isAmplitude = false)
            is AnalyticsEvent.AdsRevenueReceived -> copy(isAmplitude = false)
            is AnalyticsEvent.FirebaseAdsImpressionLocal -> copy(isAmplitude = false)
            is AnalyticsEvent.AdjustAdmobImpressionLocal -> copy(isAmplitude = false)
            else -> this
        }
    }

    /**
     * Recomputed on each access through the dagger Lazy, so the ads manager is only obtained when
     * the first event is logged.
     */
    private val adsArgs: Map<String, Any>
        get() = mapOf(
                "ads_available" to adsManager.get().hasLoadedAds(),
                "ads_reason" to with(UiCommon) { adsManager.get().statusFlow.value.toAnalyticsValue() }
            )

    /**
     * Formatted from the device clock at each access, using the pattern shown.
     */
    private val localTime: Map<String, CharSequence>
        get() = mapOf("event_local_time" to DateFormat.format("yyyy-MM-dd kk:mm:ss", Date()))

    /**
     * The raw URI is stored before matching, so it is kept even when no action matches. A match
     * reports the deferred-open event and runs the action; with no match, nothing else happens.
     */
    internal fun launchDeferredDeepLink(uri: Uri) {
        // store Deferred deeplink
        appLocalStorage.web2AppDetails = uri.toString()

        // launch deep link if match
        val matcher = FlingDeepLinkMatcher(
           ".go.link",
           FlingDeepLinkConfig.createDeferredLinks(appLocalStorage)
        )

        val action = matcher.matchDeepLinkToAction(uri, app.applicationContext)
        if (action != null) {
            reportEventDeferredDeeplinkOpened(uri)
            action.run()
        }
    }

    /**
     * These two calls go straight to the core facade without runOrDelay, so they take effect even
     * before initialize.
     */
    override fun reset() = coreAnalytics.reset()

    override fun setExtraEventArgs(args: Map<String, Any>) = coreAnalytics.setExtraEventArgs(args)
}
