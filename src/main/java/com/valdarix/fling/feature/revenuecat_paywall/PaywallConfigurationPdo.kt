/*
 * Converts the Pdo form of a paywall configuration into a PaywallConfiguration. The type, the
 * requirements and the replacements are each mapped by private helpers. Requirements with unknown
 * names are dropped, while every replacement type maps to some replacement.
 */
package com.valdarix.fling.feature.revenuecat_paywall

import com.valdarix.fling.utils.gsonBuilder

fun PaywallConfigurationPdo.toConfiguration(): PaywallConfiguration {
    // mapNotNull drops any requirement whose name is neither "old_user" nor "revenue".
    val requirements = this.requirements
        .mapNotNull { it.toRequirement() }

    // A title replacement also brings an empty book price replacement
    val replacements = this.replacements
        .map { it.toReplacement() }
        .let {
            // The check runs on the Pdo list, so only one BookPriceReplacement is appended at the
            // end, even when several Title entries exist.
            if (this.replacements.any { it.replacementType == ReplacementTypePdo.Title })
                it + RevenueCatPaywallReplacement.BookPriceReplacement("")
            else
                it
        }

    return PaywallConfiguration(paywallId, paywallType.toPaywallType(), requirements, replacements)
}

private fun PaywallTypePdo.toPaywallType(): PaywallType {
    return when (this) {
        PaywallTypePdo.Subscription -> PaywallType.Subscription
        PaywallTypePdo.SubscriptionWithBook -> PaywallType.SubscriptionWithBook
        PaywallTypePdo.SubscriptionWithCollection -> PaywallType.SubscriptionWithCollection
        PaywallTypePdo.Book -> PaywallType.Book
    }
}

/**
 * A revenue value that does not parse becomes 0.0: "12.5" gives 12.5, while "abc" gives 0.0.
 */
private fun RevenueCatPaywallRequirementPdo.toRequirement(): PaywallRequirement? {
    return when (name) {
        "old_user" -> PaywallRequirement.OldUser
        "revenue" -> PaywallRequirement.Revenue(value.toDoubleOrNull() ?: 0.0)
        else -> null
    }
}

/**
 * Title, Author and Image keep their placeholder and value, whereas Collection and Furry carry
 * only the value.
 */
private fun RevenueCatPaywallReplacementPdo.toReplacement(): RevenueCatPaywallReplacement {
    return when (replacementType) {
        ReplacementTypePdo.Title -> RevenueCatPaywallReplacement.TextReplacement(
            placeholderText, value, replacementType.toReplacementType()
        )
        ReplacementTypePdo.Author -> RevenueCatPaywallReplacement.TextReplacement(
            placeholderText, value, replacementType.toReplacementType()
        )
        ReplacementTypePdo.Image -> RevenueCatPaywallReplacement.ImageReplacement(
            placeholderText, value, replacementType.toReplacementType()
        )
        ReplacementTypePdo.Collection -> RevenueCatPaywallReplacement.CollectionReplacement(value)
        ReplacementTypePdo.Discount -> RevenueCatPaywallReplacement.DiscountReplacement(placeholderText, value)
        // Here the value is a JSON document decoded with gsonBuilder. Malformed JSON makes Gson
        // throw, and the exception propagates out of toConfiguration.
        ReplacementTypePdo.BookDiscount -> {
            val content = gsonBuilder.fromJson(value, BookDiscount::class.java)
            RevenueCatPaywallReplacement.BookDiscountReplacement(
                placeholderText, content.value, content.discounts
            )
        }

        // Like BookDiscount, this decodes the JSON value and keeps its multiplier and price.
        ReplacementTypePdo.SubscriptionDiscount -> {
            val content = gsonBuilder.fromJson(value, SubscriptionDiscount::class.java)
            RevenueCatPaywallReplacement.SubscriptionDiscountReplacement(
                placeholderText, content.multiplier, content.price
            )
        }
        ReplacementTypePdo.Furry -> RevenueCatPaywallReplacement.FurryReplacement(value)
    }
}

/**
 * All three discount kinds collapse into ReplacementType.Text; the other kinds map one to one.
 */
private fun ReplacementTypePdo.toReplacementType(): ReplacementType = when (this) {
    ReplacementTypePdo.Title -> ReplacementType.Title
    ReplacementTypePdo.Author -> ReplacementType.Author
    ReplacementTypePdo.Image -> ReplacementType.Image
    ReplacementTypePdo.Collection -> ReplacementType.Collection
    ReplacementTypePdo.Discount -> ReplacementType.Text
    ReplacementTypePdo.BookDiscount -> ReplacementType.Text
    ReplacementTypePdo.SubscriptionDiscount -> ReplacementType.Text
    ReplacementTypePdo.Furry -> ReplacementType.Furry
}
