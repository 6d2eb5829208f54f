/*
 * Turns each emitted list of Play ProductDetails into BookStoreItem entries, in the order of
 * BookProduct.values(), and forwards them to the wrapped collector.
 */
package com.valdarix.fling.domain.manager

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class BookStoreItemsCollector<T>(
    private val collector: FlowCollector<List<BookStoreItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A product with no matching productId is dropped, so a list with no matches emits an
        // empty list. If two details share an id, find keeps the first one.
        val items = BookProduct.values()
            .mapNotNull { product ->
                val productDetails = (value as List<ProductDetails>).find { details -> details.productId == product.playProductId }
                productDetails?.let { BookStoreItem(product, productDetails) }
            }
        collector.emit(items)
    }

}
