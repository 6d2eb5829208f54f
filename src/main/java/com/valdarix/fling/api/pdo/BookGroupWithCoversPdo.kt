package com.valdarix.fling.api.pdo

/**
 * A category or collection with the covers of its books, as the backend lists them.
 */
data class BookGroupWithCoversPdo(
    val id: String = "",
    val title: String = "",
    val books: List<BookCoverPdo> = emptyList(),
)
