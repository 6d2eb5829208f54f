package com.valdarix.fling.feature.revenuecat_paywall

/**
 * A remote paywall as the "revenuecat_paywall" remote config holds it (read with Gson).
 */
data class PaywallConfigurationPdo(
    val paywallId: String = "",
    val paywallType: PaywallTypePdo = PaywallTypePdo.Subscription,
    val requirements: List<RevenueCatPaywallRequirementPdo> = emptyList(),
    val replacements: List<RevenueCatPaywallReplacementPdo> = emptyList(),
)

enum class PaywallTypePdo { Subscription, SubscriptionWithBook, SubscriptionWithCollection, Book }

data class RevenueCatPaywallRequirementPdo(
    val name: String = "",
    val value: String = "",
)

data class RevenueCatPaywallReplacementPdo(
    val replacementType: ReplacementTypePdo = ReplacementTypePdo.Title,
    val placeholderText: String = "",
    val value: String = "",
)

enum class ReplacementTypePdo { Title, Author, Image, Collection, Discount, BookDiscount, SubscriptionDiscount, Furry }

/** The JSON value of a BookDiscount replacement. */
data class BookDiscount(
    val value: String = "",
    val discounts: Map<String, String> = emptyMap(),
)

/** The JSON value of a SubscriptionDiscount replacement. */
data class SubscriptionDiscount(
    val multiplier: String = "",
    val price: String = "",
)
