/*
 * Picks the collection whose id equals collectionId from each emitted list and forwards it
 * downstream.
 */
package com.valdarix.fling.repository

import com.valdarix.fling.firerepository.pdo.CollectionPdo
import kotlinx.coroutines.flow.FlowCollector

// Collection loader
internal class LoadCollectionCollector(
    private val collector: FlowCollector<CollectionPdo>,
    private val collectionId: String
) : FlowCollector<List<CollectionPdo>> {
    override suspend fun emit(value: List<CollectionPdo>) {
        // first throws NoSuchElementException when no id matches.
        collector.emit(value.first { it.id == collectionId })
    }
}
