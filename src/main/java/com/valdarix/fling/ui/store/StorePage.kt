/*
 * Maps store tab positions to pages and analytics names; fromIndex falls back to Gift for unknown
 * indices.
 */
package com.valdarix.fling.ui.store

/**
 * Страницы в видимой части табов в сторе
 */
enum class StorePage(val index: Int, val analyticsName: String) {
    Gift(0, "gifts"),
    CrystalStore(1, "store"),
    PremiumSubscription(2, "premium");

    companion object {
        fun fromIndex(pageIndex: Int): StorePage {
            return entries.find { it.index == pageIndex } ?: Gift
        }
    }

}
