package com.valdarix.fling.domain.data

/**
 * The ids of the books of a series in reading order; type is the series kind as stored
 * ("connected", "standalone"), see [BookSeriesType].
 */
data class BookSeries(
    val id: String = "",
    val books: List<String> = emptyList(),
    val type: String = BookSeriesType.None.id,
) {
    fun isEmpty() = books.isEmpty()
}
