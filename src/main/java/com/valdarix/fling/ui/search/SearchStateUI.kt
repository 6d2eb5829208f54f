package com.valdarix.fling.ui.search

import com.valdarix.fling.domain.usecase.search.Filter
import com.valdarix.fling.ui.data.BookTileUi

/** The whole search screen: chosen filters, the filter sections left, results and suggestions. */
data class SearchStateUI(
    val selectedFilters: List<Filter>,
    val filters: Filters,
    val baseFilters: Filters,
    val bookTiles: List<BookTileUi>,
    val collectionBanners: List<BookGroupBannerUi>,
    val recentSearches: List<String> = emptyList(),
    val specialForYou: List<BookTileUi> = emptyList(),
    val isLoading: Boolean = false,
)

/** The filter sections: format, the category groups, spiciness and duration. */
data class Filters(
    val format: FilterSection,
    val categories: List<FilterSection>,
    val spicy: FilterSection,
    val duration: FilterSection,
) {
    /** All sections in the order of their positions. */
    fun all(): List<FilterSection> = (listOf(format) + categories + spicy + duration).sortedBy { it.position }
}

/** One filter section; its elements show while it is expanded. */
data class FilterSection(
    val title: String,
    val id: String,
    val isExpanded: Boolean,
    val elements: List<Filter>,
    val position: Int,
)

/** A row of the filter lists: a section header, or a filter of it. */
sealed class FilterUI {
    data class Element(val title: String, val filter: Filter) : FilterUI()
    data class Group(val title: String, val isExpanded: Boolean) : FilterUI()
}

/** A collection shown as a banner in search; large banners take the whole width. */
data class BookGroupBannerUi(
    val id: String,
    val title: String,
    val subTitle: String?,
    val imageRef: String?,
    val bgColors: List<Int>,
    val isLargeBanner: Boolean,
)

/** One-off effects of the search screen. */
sealed class SearchSideEffect {
    /** Focus the query field and open the keyboard, with [text] in the field when given. */
    data class OpenKeyboard(val text: String? = null) : SearchSideEffect()
}
