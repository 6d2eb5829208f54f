package com.valdarix.fling.feature.revenuecat_paywall

import com.revenuecat.purchases.Offering

/**
 * One remote paywall: the RevenueCat offering it shows, what it sells, when it may be shown and
 * what it fills into the offering's texts.
 */
data class PaywallConfiguration(
    val paywallId: String,
    val paywallType: PaywallType,
    val requirements: List<PaywallRequirement>,
    val replacements: List<RevenueCatPaywallReplacement>,
)

/**
 * A condition on the user for a paywall to be shown.
 */
sealed class PaywallRequirement {
    object OldUser : PaywallRequirement()
    data class Revenue(val value: Double) : PaywallRequirement()
}

/**
 * What a text replacement stands for.
 */
sealed class ReplacementType {
    object Title : ReplacementType()
    object Author : ReplacementType()
    object Image : ReplacementType()
    object Collection : ReplacementType()
    object Text : ReplacementType()
    object Furry : ReplacementType()
}

/**
 * A value the app puts into a paywall in place of a placeholder of its texts or images.
 */
sealed class RevenueCatPaywallReplacement {
    data class TextReplacement(
        val placeholder: String,
        val text: String,
        val replacementType: ReplacementType,
    ) : RevenueCatPaywallReplacement()

    data class ImageReplacement(
        val placeholder: String,
        val image: String,
        val replacementType: ReplacementType,
    ) : RevenueCatPaywallReplacement()

    /** The book's price tier (its priceId); empty until a book is known. */
    data class BookPriceReplacement(val price: String) : RevenueCatPaywallReplacement()

    data class CollectionReplacement(val value: String) : RevenueCatPaywallReplacement()

    data class DiscountReplacement(val placeholder: String, val value: String) : RevenueCatPaywallReplacement() {
        fun toTextReplacement() = TextReplacement(placeholder, value, ReplacementType.Text)
    }

    /** A price for books on sale; the books' discounted prices are keyed by book id. */
    data class BookDiscountReplacement(
        val placeholder: String,
        val price: String,
        val booksWithDiscount: Map<String, String>,
    ) : RevenueCatPaywallReplacement()

    /** The yearly price scaled by a multiplier (the "before" price of a discount). */
    data class SubscriptionDiscountReplacement(
        val placeholder: String,
        val multiplier: String,
        val price: String?,
    ) : RevenueCatPaywallReplacement()

    data class FurryReplacement(val image: String) : RevenueCatPaywallReplacement()
}

/**
 * The offering a paywall shows and the replacements to fill into it.
 */
data class PaywallState(
    val offering: Offering?,
    val replacements: List<RevenueCatPaywallReplacement>,
)

/**
 * The offering of [state] with its replacements applied: placeholders in the paywall's texts and
 * images become their values, and the book package is sold at the book's price tier.
 */
fun copyOffering(state: PaywallState): Offering {
    val offering = requireNotNull(state.offering)
    val texts = state.replacements.mapNotNull {
        when (it) {
            is RevenueCatPaywallReplacement.TextReplacement -> it.placeholder to it.text
            is RevenueCatPaywallReplacement.DiscountReplacement -> it.placeholder to it.value
            is RevenueCatPaywallReplacement.BookDiscountReplacement -> it.placeholder to it.price
            is RevenueCatPaywallReplacement.SubscriptionDiscountReplacement -> it.price?.let { price -> it.placeholder to price }
            else -> null
        }
    }
    val images = state.replacements.filterIsInstance<RevenueCatPaywallReplacement.ImageReplacement>()
        .map { it.placeholder to it.image }
    fun String.fill(values: List<Pair<String, String>>) =
        values.fold(this) { text, (placeholder, value) -> if (placeholder.isEmpty()) text else text.replace(placeholder, value) }

    val bookPriceId = state.replacements.filterIsInstance<RevenueCatPaywallReplacement.BookPriceReplacement>()
        .firstOrNull { it.price.isNotEmpty() }?.price
    val packages = offering.availablePackages.map { rcPackage ->
        if (bookPriceId != null && rcPackage.identifier == BOOK_PACKAGE) {
            rcPackage.copy(product = rcPackage.product.let { product ->
                com.revenuecat.purchases.models.StoreProduct(
                    bookPriceId, product.type, product.title, product.price, product.period, product.subscriptionOptions
                )
            })
        } else {
            rcPackage
        }
    }
    return offering.copy(
        availablePackages = packages,
        paywall = offering.paywall?.let { paywall ->
            paywall.copy(
                title = paywall.title.fill(texts),
                subtitle = paywall.subtitle?.fill(texts),
                callToAction = paywall.callToAction.fill(texts),
                features = paywall.features.map { it.fill(texts) },
                images = paywall.images.map { it.fill(images) },
            )
        }
    )
}

private const val BOOK_PACKAGE = "book"
