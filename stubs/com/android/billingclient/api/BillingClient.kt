// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which needs the
// Play Store app and Google's servers. It connects at once and answers product details from the data
// file billing/products.json on the class path, so paywalls show real offers with prices. It answers
// unpaid: no purchase is ever owned, and a launched billing flow never completes (the result says
// billing is unavailable and the purchases listener is never called with a purchase).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object ProductType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    var isReady: Boolean = false
        private set

    /**
     * The listener is called with OK at once, before this returns and without any store
     * connection, unlike the library, which binds to the Play service and reports setup
     * asynchronously.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * Answers synchronously, on the caller's thread, with the products from the data file whose id
     * and type both match a requested pair. The library answers asynchronously with data from
     * Google Play.
     */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val wanted = params.products.map { it.productId to it.productType }.toSet()
        listener.onProductDetailsResponse(
            BillingResult(BillingResponseCode.OK),
            catalogue.filter { (it.productId to it.productType) in wanted }
        )
    }

    /** No purchase is owned here. */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), emptyList())
    }

    /** The flow cannot complete without the store: billing is reported unavailable. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Purchases are not available in this build")

    /**
     * Reports OK for any token without sending anything, where the library asks Google Play to
     * acknowledge the purchase.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** The products of billing/products.json, read once. */
        private val catalogue: List<ProductDetails> by lazy {
            val text = BillingClient::class.java.classLoader?.getResourceAsStream("billing/products.json")
                ?.bufferedReader()?.use { it.readText() } ?: "[]"
            JSONArray(text).let { array -> (0 until array.length()).map { ProductDetails.fromJson(array.getJSONObject(it)) } }
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class QueryProductDetailsParams private constructor(val products: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details!!, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** A purchase as the store reports it, read from its JSON form. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val products: List<String> = json.optJSONArray("productIds")
        ?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })
    val purchaseToken: String = json.optString("purchaseToken")
    val purchaseState: Int = if (json.optInt("purchaseState", 0) == 0) PurchaseState.PURCHASED else PurchaseState.PENDING
    val isAcknowledged: Boolean = json.optBoolean("acknowledged", false)
    val isAutoRenewing: Boolean = json.optBoolean("autoRenewing", false)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
