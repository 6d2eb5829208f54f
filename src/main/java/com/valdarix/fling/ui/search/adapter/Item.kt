package com.valdarix.fling.ui.search.adapter

import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.search.BookGroupBannerUi
import com.valdarix.fling.ui.search.FilterUI

/** A row of the search screen's list. */
sealed class Item {
    data class Filters(val items: List<FilterUI>) : Item()
    data class Title(val title: String) : Item()
    data class SearchResults(val item: BookTileUi) : Item()
    data class LargeBookGroupBanner(val item: BookGroupBannerUi) : Item()
    data class BookGroupBanner(val item: BookGroupBannerUi) : Item()
    object Hide : Item()
}
