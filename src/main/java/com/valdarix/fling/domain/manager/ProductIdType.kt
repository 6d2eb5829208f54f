package com.valdarix.fling.domain.manager

/**
 * A product of the store: its Play product id and its Play product type (subs or inapp).
 */
interface ProductIdType {
    val playProductId: String
    val playProductType: String
}
