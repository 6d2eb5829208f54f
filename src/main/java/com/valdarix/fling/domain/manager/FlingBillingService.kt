/*
 * Connects to Google Play Billing, loads the subscription and book-tier product details into state
 * flows, launches purchase flows and reacts to the purchases the store reports back. Each launch
 * method first stores the UX details of its purchase: one slot for premium, one for Ads+, and a
 * map for books. onPurchased takes that entry back out, logs with it and clears it. connect must
 * succeed before anything else works, because only then are products queried and purchases
 * restored; until then the product flows emit nothing. Premium on or off is settled by
 * PremiumStatusMerger from the Play and RevenueCat answers, while Ads+ is set straight from the
 * Play answer.
 */
package com.valdarix.fling.domain.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.billling.PremiumStatusMerger
import com.valdarix.fling.domain.manager.billling.PremiumStatusWithSource
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.event.BookBoughtEvent
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import org.greenrobot.eventbus.EventBus

/**
 * The Google Play Billing wrapper: it loads the subscription and book products, launches their
 * purchase flows, and keeps the user's premium and Ads+ status in line with what the store (and
 * RevenueCat, which observes the same purchases) reports.
 */
@Singleton
class FlingBillingService @Inject constructor(
    @ApplicationContext context: Context,
    private val analytics: SwissKnifeAnalytics,
    private val userProfileUseCase: UserProfileUseCase,
    private val localStorage: AppLocalStorage,
) : PurchasesUpdatedListener {

    /**
     * What the user saw when a subscription purchase was started; reported once it completes.
     */
    data class PremiumUxDetails(
        val source: String,
        val presentation: String,
        val viewCount: Int,
        val period: String,
        val isSubscriptionUpgrade: Boolean,
        val price: String,
        val hasFreePhase: Boolean,
        val periodSubtype: List<String>? = null,
        val subscriptionChosen: String? = null,
        val prices: List<String>? = null,
        val trialEnabled: Boolean? = null,
        val watchOffer: Boolean? = null,
        val discountApplied: Boolean = false,
        val offerDesign: String = "",
        val bookSalesOffer: Boolean? = null,
        val bookId: String? = null,
        val adsBreaked: Boolean = false,
        val adsBreakedType: String = "",
        val adsPlusSubscription: Boolean = false,
        val bookDiscount: Boolean? = null,
    )

    /**
     * What the user saw when a book purchase was started; reported once it completes.
     */
    data class PurchaseBookUxDetails(
        val source: String,
        val bookId: String?,
        val price: String,
        val offerDesign: String,
        val bookDiscount: Boolean? = null,
    )

    /**
     * The service is its own purchase listener. Pending purchases are enabled, and
     * onPurchasesUpdated skips them until they arrive as PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Holds the Play and RevenueCat premium answers; restorePurchases and onPurchased feed it, and
     * applyPremiumStatus reads its verdict.
     */
    private val premiumStatusMerger = PremiumStatusMerger()

    /**
     * Stays null until the first successful query, so flows built with filterNotNull wait instead
     * of seeing an empty list.
     */
    private val subscriptions = MutableStateFlow<List<SubscriptionStoreItem>?>(null)
    /**
     * Raw details of the book tiers, also null until loaded.
     */
    private val bookDetails = MutableStateFlow<List<ProductDetails>?>(null)

    /**
     * Only one slot, so a second subscription launch before the first completes replaces the first
     * one's details.
     */
    private var pendingPremiumUx: PremiumUxDetails? = null
    /**
     * Same single slot, used for Ads+ purchases.
     */
    private var pendingAdsPlusUx: PremiumUxDetails? = null
    /**
     * Keyed by the tier's product id, with the book id and its UX as the value; two books of the
     * same tier pending at once share one key, and the later launch wins.
     */
    private val pendingBooks = mutableMapOf<String, Pair<String, PurchaseBookUxDetails>>()

    /** The premium subscription, once the store has answered. */
    @get:JvmName("premiumFreeSubFlow")
    val premiumFreeSub: Flow<SubscriptionStoreItem> = subscription(Subscription.Premium)

    /** The same premium product, read for its Fling (store page) offers. */
    val premiumFlingSub: Flow<SubscriptionStoreItem> = premiumFreeSub

    /**
     * Emits nothing until a loaded list contains the Ads+ product.
     */
    val adsPlusSub: Flow<SubscriptionStoreItem> = subscription(Subscription.AdsPlus)

    /** The book price tiers the store sells, in BookProduct order. */
    @get:JvmName("bookProductsFlow")
    val bookProducts: Flow<List<BookStoreItem>> = flow { transform(bookDetails.filterNotNull()) }

    fun getPremiumFreeSub(): Flow<SubscriptionStoreItem> = premiumFreeSub

    /**
     * The same renaming applies here, to bookProducts.
     */
    fun getBookProducts(): Flow<List<BookStoreItem>> = bookProducts

    /**
     * Exposes the service's own merger, so callers read and feed the same state.
     */
    fun getPremiumStatusMerger(): PremiumStatusMerger = premiumStatusMerger

    /**
     * Lists that lack the type are dropped by mapNotNull, so a collector waits until a loaded list
     * holds it.
     */
    private fun subscription(type: Subscription): Flow<SubscriptionStoreItem> =
        subscriptions.filterNotNull().mapNotNull { items -> items.firstOrNull { it.subscription == type } }

    /**
     * Connects to the store once; when connected, loads the products and restores purchases.
     */
    fun connect() {
        // An already connected client is not connected again.
        if (billingClient.isReady) return
        // Setup runs asynchronously; the listener reports its outcome.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a failed setup nothing is queried, and the product flows stay empty until a
                // later connect succeeds.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "Billing setup failed: ${billingResult.debugMessage}")
                    return
                }
                // Products load and purchases are restored in two separate async queries, with no
                // order between their answers.
                queryProducts()
                restorePurchases()
            }

            // A disconnect is not handled here, but isReady turns false, so a later connect call
            // starts a new connection.
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    private fun queryProducts() {
        // Kept in Subscription order, and any product the store did not return is dropped. For
        // example, if only the Ads+ details come back, the list holds just Ads+ and premiumFreeSub
        // keeps waiting.
        queryProducts(Subscription.values().toList()) { details ->
            subscriptions.value = Subscription.values().mapNotNull { sub ->
                details.firstOrNull { it.productId == sub.playProductId }?.let { SubscriptionStoreItem(sub, it) }
            }
        }
        // Stored as the store returned them; bookProducts turns them into store items.
        queryProducts(BookProduct.values().toList()) { details -> bookDetails.value = details }
    }

    /**
     * Builds one details query for all the given products.
     */
    private fun queryProducts(products: List<ProductIdType>, onLoaded: (List<ProductDetails>) -> Unit) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.playProductId)
                    .setProductType(it.playProductType)
                    .build()
            })
            .build()
        // onLoaded runs only on an OK answer, so after an error the target flow keeps its earlier
        // value.
        billingClient.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) onLoaded(details)
        }
    }

    fun launchSubscriptionPurchase(
        activity: Activity,
        product: SubscriptionStoreItem,
        offer: OfferInfo,
        uxDetails: PremiumUxDetails,
    ) {
        // Stored before the launch so that onPurchased can find it when the store calls back.
        pendingPremiumUx = uxDetails
        // The offer token picks which offer of the subscription is bought.
        launch(activity, product.details, offer.offer.offerToken)
    }

    fun launchAdsPlusPurchase(
        activity: Activity,
        sub: SubscriptionStoreItem,
        offer: OfferInfo,
        purchasingAndroidSub: PremiumUxDetails,
    ) {
        // Kept apart from the premium slot, so an Ads+ launch leaves a pending premium UX in
        // place.
        pendingAdsPlusUx = purchasingAndroidSub
        launch(activity, sub.details, offer.offer.offerToken)
    }

    fun launchPurchaseFlow(
        activity: Activity,
        bookId: String,
        bookStoreItem: BookStoreItem,
        bookPurchaseUxDetails: PurchaseBookUxDetails,
    ) {
        // The key is the tier's product id, which is the id the completed purchase lists in its
        // products.
        pendingBooks[bookStoreItem.priceId] = bookId to bookPurchaseUxDetails
        // One-time products are launched without an offer token.
        launch(activity, bookStoreItem.details, null)
    }

    private fun launch(activity: Activity, details: ProductDetails, offerToken: String?) {
        // The offer token is set only when one is given.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .apply { offerToken?.let { setOfferToken(it) } }
            .build()
        // Returns once the flow is shown; the purchase result arrives later in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        )
        // A failed launch is only logged, and the UX stored for it stays in place.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Purchase of ${details.productId} not started: ${result.debugMessage}")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Cancellations and errors end here, so the stored UX stays until a later launch replaces
        // it.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        // Purchases in PENDING state are skipped; they are handled when an update reports them as
        // PURCHASED.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach(::onPurchased)
    }

    private fun onPurchased(purchase: Purchase) {
        // Play refunds purchases that are not acknowledged within three days. The result of the
        // acknowledge call is ignored.
        if (!purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { }
        }
        // A purchase may list several products, and each is handled by its kind.
        purchase.products.forEach { productId ->
            when (Subscription.findById(productId)) {
                // Sets premium on the profile at once, without waiting for the merger's verdict,
                // and marks the free trial as used.
                Subscription.Premium -> {
                    localStorage.freeTrialUsed = true
                    premiumStatusMerger.setPremiumGooglePlayStatus(true)
                    userProfileUseCase.setPremium(true)
                    // Takes the slot and clears it; ux is null when the purchase was not launched
                    // through launchSubscriptionPurchase in this process.
                    val ux = pendingPremiumUx.also { pendingPremiumUx = null }
                    analytics.log { premiumStartedEvent(this, ux) }
                }

                // Ads+ touches neither the merger nor the free-trial flag.
                Subscription.AdsPlus -> {
                    userProfileUseCase.setAdsPlus(true)
                    val ux = pendingAdsPlusUx.also { pendingAdsPlusUx = null }
                    analytics.log { adsPlusStartedEvent(this, ux) }
                }

                // Any other id counts as a book only if a pending entry exists; remove both
                // returns and clears that entry, so an unmatched purchase is neither logged nor
                // posted.
                null -> pendingBooks.remove(productId)?.let { (bookId, ux) ->
                    analytics.log { purchaseBookEvent(this, bookId, ux) }
                    // The event carries no book id.
                    EventBus.getDefault().post(BookBoughtEvent())
                }
            }
        }
    }

    /**
     * Asks the store (and RevenueCat, when configured) which subscriptions the user owns and sets
     * premium and Ads+ from the answer. Premium is only turned off once both sources say so.
     */
    fun restorePurchases() {
        // Without a ready client nothing changes.
        if (!billingClient.isReady) return
        // Only subscriptions are queried, so book tiers are not restored here.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .flatMap { it.products }
            // For example, if owned holds only the premium id, the merger gets true for Play and
            // Ads+ is set to false.
            premiumStatusMerger.setPremiumGooglePlayStatus(Subscription.Premium.playProductId in owned)
            userProfileUseCase.setAdsPlus(Subscription.AdsPlus.playProductId in owned)
            // Owning any subscription, premium or Ads+, marks the free trial as used.
            if (owned.isNotEmpty()) localStorage.freeTrialUsed = true
            // RevenueCat is asked only when its SDK is configured; otherwise the Play answer alone
            // goes to the merger.
            if (Purchases.isConfigured) {
                Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
                    override fun onReceived(customerInfo: CustomerInfo) {
                        // The first active entitlement of any kind counts; with none, premium is
                        // false and the store defaults to PLAY_STORE.
                        val entitlement = customerInfo.entitlements.active.values.firstOrNull()
                        premiumStatusMerger.setPremiumRevenueCatStatus(
                            PremiumStatusWithSource(entitlement != null, entitlement?.store ?: Store.PLAY_STORE)
                        )
                        applyPremiumStatus()
                    }

                    // On a RevenueCat error the merger's current answers are applied anyway.
                    override fun onError(error: PurchasesError) = applyPremiumStatus()
                })
            } else {
                applyPremiumStatus()
            }
        }
    }

    private fun applyPremiumStatus() {
        // When the merger gives no verdict (null), the profile is left untouched.
        premiumStatusMerger.resolveUserPremiumIsActive()?.let { userProfileUseCase.setPremium(it) }
    }

    private companion object {
        /**
         * Tag for the billing warnings logged above.
         */
        const val TAG = "FlingBillingService"
    }
}
