package com.valdarix.fling.repository.pdo

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.firerepository.pdo.CollectionPdo

/**
 * A collection with its books that are loaded, in the collection's order.
 */
data class CollectionWithBooks(
    val collection: CollectionPdo,
    val books: List<BookWithBookmark>,
)
