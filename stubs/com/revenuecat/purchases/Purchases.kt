// Stand-in for the RevenueCat SDK (com.revenuecat.purchases:purchases), a billing service that needs
// RevenueCat's servers. It configures locally, keeps the attributes it is given, serves the offerings
// of the data file revenuecat/offerings.json (packages with their prices), and answers unpaid: the
// customer never has an active entitlement.
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String, val observerMode: Boolean) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var observerMode = false
        fun observerMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun build() = PurchasesConfiguration(context, apiKey, observerMode)
    }
}

enum class Store { PLAY_STORE, APP_STORE, STRIPE, PROMOTIONAL, AMAZON, UNKNOWN_STORE }

class PurchasesError(val message: String) {
    override fun toString() = "PurchasesError(message=$message)"
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val store: Store)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
    operator fun get(identifier: String) = all[identifier]
}

class CustomerInfo(val originalAppUserId: String, val entitlements: EntitlementInfos)

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    var appUserID: String = "\$RCAnonymousID:local"
        private set
    val attributes = mutableMapOf<String, String?>()

    private val customerInfo get() = CustomerInfo(appUserID, EntitlementInfos(emptyMap()))

    /**
     * Does nothing, unlike the SDK, which collects device identifiers as subscriber attributes.
     */
    fun collectDeviceIdentifiers() = Unit

    fun setAttributes(attributes: Map<String, String?>) {
        this.attributes.putAll(attributes)
    }

    fun setAdjustID(adjustID: String?) {
        attributes["\$adjustId"] = adjustID
    }

    fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?) {
        attributes["\$firebaseAppInstanceId"] = firebaseAppInstanceID
    }

    fun invalidateCustomerInfoCache() = Unit

    /**
     * The callback runs at once on the calling thread, and onError is never called.
     */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo)

    fun logIn(newAppUserID: String, callback: LogInCallback? = null) {
        val created = newAppUserID != appUserID
        appUserID = newAppUserID
        callback?.onReceived(customerInfo, created)
    }

    internal fun offerings(): Offerings = Offerings.fromResource()

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val isConfigured: Boolean get() = instance != null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases has not been configured")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

suspend fun Purchases.awaitOfferings(): Offerings = offerings()
