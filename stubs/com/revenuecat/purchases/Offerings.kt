// Stand-in for the RevenueCat SDK's offerings (see Purchases.kt). An offering is a set of packages, each
// wrapping a store product with its price, plus the texts of its paywall, which may hold
// placeholders that the app fills in. They are read from revenuecat/offerings.json on the class path.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.ProductType
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

enum class PackageType { WEEKLY, MONTHLY, THREE_MONTH, ANNUAL, LIFETIME, CUSTOM }

data class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val offering: String
)

/** The texts and images a paywall shows; any of them may hold placeholders. */
data class PaywallData(
    val title: String,
    val subtitle: String?,
    val callToAction: String,
    val features: List<String>,
    val images: List<String>
)

data class Offering(
    val identifier: String,
    val serverDescription: String,
    val metadata: Map<String, Any>,
    val availablePackages: List<Package>,
    val paywall: PaywallData? = null
) {
    val weekly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.WEEKLY }
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
    fun getPackage(identifier: String): Package = availablePackages.first { it.identifier == identifier }
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]

    internal companion object {
        private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
        private fun JSONArray.strings() = (0 until length()).map { getString(it) }

        private fun product(json: JSONObject): StoreProduct {
            val currency = json.optString("currency", "USD")
            val micros = json.getLong("priceMicros")
            // The price text is always formatted for the US locale from the micros, unlike the
            // SDK, whose formatted price comes from the store for the user's locale.
            val formatted = NumberFormat.getCurrencyInstance(Locale.US)
                .apply { this.currency = Currency.getInstance(currency) }.format(micros / 1_000_000.0)
            // A product counts as a subscription only when the file gives a base plan id; without
            // one it is INAPP and has no subscription options.
            val basePlan = json.optString("basePlanId").takeIf { it.isNotEmpty() }
            return StoreProduct(
                id = json.getString("productId"),
                type = if (basePlan != null) ProductType.SUBS else ProductType.INAPP,
                title = json.optString("title"),
                price = Price(formatted, micros, currency),
                period = json.optString("period").takeIf { it.isNotEmpty() },
                subscriptionOptions = basePlan?.let { SubscriptionOptions(SubscriptionOption(it)) }
            )
        }

        fun fromResource(): Offerings {
            val text = Offerings::class.java.classLoader?.getResourceAsStream("revenuecat/offerings.json")
                ?.bufferedReader()?.use { it.readText() } ?: return Offerings(null, emptyMap())
            val root = JSONObject(text)
            val all = root.getJSONArray("offerings").objects().associate { o ->
                val id = o.getString("identifier")
                val packages = o.getJSONArray("packages").objects().map { p ->
                    Package(p.getString("identifier"), PackageType.valueOf(p.getString("type")), product(p), id)
                }
                val paywall = o.optJSONObject("paywall")?.let { w ->
                    PaywallData(
                        w.getString("title"), w.optString("subtitle").takeIf { it.isNotEmpty() },
                        w.getString("callToAction"), w.optJSONArray("features")?.strings().orEmpty(),
                        w.optJSONArray("images")?.strings().orEmpty()
                    )
                }
                // Metadata is always empty here, whereas the SDK fills it from the offering's
                // configured metadata.
                id to Offering(id, o.optString("description"), emptyMap(), packages, paywall)
            }
            return Offerings(all[root.optString("current")], all)
        }
    }
}
