package com.valdarix.fling.firerepository.pdo

/**
 * The series a book belongs to: the ids of its books in reading order and the series kind.
 */
data class SeriesPdo(
    val id: String = "",
    val title: String? = null,
    val books: List<String> = emptyList(),
    val type: String = "",
)
