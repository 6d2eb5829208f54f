/*
 * Adjusts content for the Black Friday event. For premium users, the editors' choice collection or
 * book group flagged BlackFriday takes its texts from flipFields. Free users in one A/B subgroup
 * see a discount label on book tiles. Each function returns its receiver unchanged when its
 * conditions are not met.
 */
package com.valdarix.fling.feature.blackfriday

import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.firerepository.pdo.CollectionPdo

fun CollectionPdo.processBlackFridayFlipFields(isPremium: Boolean): CollectionPdo {
    if (id == "editorschoice" && flag == "BlackFriday" && isPremium) {
        val subtitle = flipFields?.get("subtitle") ?: subtitle
        val description = flipFields?.get("description") ?: description
        // A missing bannerSubtitle clears the banner's subtitle instead of keeping the old one,
        // while a null banner stays null.
        val bannerSubtitle = flipFields?.get("bannerSubtitle") ?: ""
        val banner = banner?.copy(subtitle = bannerSubtitle) ?: banner

        return copy(
            subtitle = subtitle,
            banner = banner,
            description = description,
        )
    }
    return this
}

fun BookGroup.processBlackFridayFlipFields(isPremium: Boolean): BookGroup {
    if (id == "editorschoice" && flag == "BlackFriday" && isPremium) {
        val description = flipFields?.get("description") ?: description

        return copy(
            description = description,
        )
    }
    return this
}

fun BookWithBookmark.bookTileBlackFridayDiscountText(
    isPremium: Boolean,
    abSubGroup: FreeSubGroup?
): String? {
    if (!isPremium && abSubGroup == FreeSubGroup.WeeklySellBooksBlackFriday) {
        // Books missing from the discount map get no label. For example, a discount of 30 gives
        // "30% OFF".
        BlackFridayDiscounts.bookDiscounts[id]?.let { bookDiscount ->
            return "${bookDiscount.discount}% OFF"
        }
    }

    return null
}
