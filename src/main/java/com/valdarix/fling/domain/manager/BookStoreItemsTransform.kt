/*
 * Collects the given flow and re-emits each product-detail list into the receiver as BookStoreItem
 * lists, using BookStoreItemsCollector.
 */
package com.valdarix.fling.domain.manager

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<BookStoreItem>>.transform(flow: Flow<List<ProductDetails>>) {
    flow.collect(BookStoreItemsCollector(this))
}
