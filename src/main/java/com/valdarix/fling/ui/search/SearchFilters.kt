package com.valdarix.fling.ui.search

import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.usecase.search.DurationFilter
import com.valdarix.fling.domain.usecase.search.Filter
import com.valdarix.fling.domain.usecase.search.FormatFilter
import com.valdarix.fling.domain.usecase.search.TextFilter

/** Keeps books of one spiciness level. */
internal class SpicyFilter(
    override val title: String,
    override val categoryId: String,
    val level: Int,
) : Filter {
    override fun filter(book: BookWithBookmark): Boolean = book.spiceLevel == level
}

/** Keeps books that carry the category (a hero, relationship, tag or mood). */
internal class CategoryFilter(
    override val title: String,
    override val categoryId: String,
    val id: String,
) : Filter {
    override fun filter(book: BookWithBookmark): Boolean = book.book.let {
        id in it.cat_heroes || id in it.cat_relations || id in it.cat_tags || id in it.cat_mood
    }
}

internal fun allFormatFilters(resources: AppResources, sectionId: String): List<Filter> = listOf(
    FormatFilter(resources.getString(R.string.search_screen_format_audio), sectionId, FormatFilter.Format.Audio),
    FormatFilter(resources.getString(R.string.search_screen_format_text), sectionId, FormatFilter.Format.Text),
)

/** One filter per spiciness level, shown as that many peppers. */
internal fun allSpicyFilters(sectionId: String): List<Filter> =
    (1..SPICY_LEVELS).map { level -> SpicyFilter("\uD83C\uDF36".repeat(level), sectionId, level) }

/** Short (under 15 min), medium (15 to 30 min) and long stories. */
internal fun allDurationFilters(resources: AppResources, sectionId: String): List<Filter> = listOf(
    DurationFilter(resources.getString(R.string.search_screen_duration_filter_first_segment), sectionId, 0L..14L),
    DurationFilter(resources.getString(R.string.search_screen_duration_filter_second_segment), sectionId, 15L..30L),
    DurationFilter(resources.getString(R.string.search_screen_duration_filter_third_segment), sectionId, 31L..Long.MAX_VALUE),
)

internal fun CategoryGroup.toFilterSection(): FilterSection = FilterSection(
    title = title,
    id = id,
    isExpanded = false,
    elements = categories.map { CategoryFilter(it.title, id, it.id) },
    position = position,
)

/**
 * The section as the results leave it: the filters that still match a found book, or that are
 * chosen; the section stays expanded or collapsed as it was.
 */
private fun FilterSection.narrowed(
    shown: FilterSection?,
    selected: List<Filter>,
    books: List<BookWithBookmark>,
): FilterSection = copy(
    isExpanded = shown?.isExpanded ?: isExpanded,
    elements = elements.filter { filter -> filter in selected || books.any { filter.filter(it) } },
)

internal fun formatSection(state: SearchStateUI, selected: List<Filter>, books: List<BookWithBookmark>) =
    state.baseFilters.format.narrowed(state.filters.format, selected, books)

internal fun categoriesSection(state: SearchStateUI, selected: List<Filter>, books: List<BookWithBookmark>) =
    state.baseFilters.categories.map { base ->
        base.narrowed(state.filters.categories.firstOrNull { it.id == base.id }, selected, books)
    }

internal fun spicySection(state: SearchStateUI, selected: List<Filter>, books: List<BookWithBookmark>) =
    state.baseFilters.spicy.narrowed(state.filters.spicy, selected, books)

internal fun durationSection(state: SearchStateUI, selected: List<Filter>, books: List<BookWithBookmark>) =
    state.baseFilters.duration.narrowed(state.filters.duration, selected, books)

internal fun selectedFiltersLog(filter: Filter, source: String): AnalyticsEvent =
    AnalyticsEvent.SearchFilterClicked(filter.categoryId, filter.title, source)

internal fun deselectedFilterLog(filter: FilterUI.Element): AnalyticsEvent =
    AnalyticsEvent("Search_Filter_Deselected", mapOf("filter" to filter.filter.categoryId, "value" to filter.title))

internal fun selectionResultLog(filters: List<Filter>, books: List<BookWithBookmark>, source: String): AnalyticsEvent =
    AnalyticsEvent("Search_Result", filtersParams(filters, books) + ("source" to source))

internal fun filtersDeselectedLog(filters: List<Filter>, books: List<BookWithBookmark>): AnalyticsEvent =
    AnalyticsEvent("Search_Filters_Deselected", filtersParams(filters, books))

internal fun selectGroupLog(group: FilterUI.Group): AnalyticsEvent =
    AnalyticsEvent("Search_Filter_Group_Clicked", mapOf("group" to group.title, "expanded" to !group.isExpanded))

internal fun hideClickedLog(): AnalyticsEvent = AnalyticsEvent("Search_Filters_Hide_Clicked")

internal fun backPressedLog(): AnalyticsEvent = AnalyticsEvent("Search_Back_Pressed")

private fun filtersParams(filters: List<Filter>, books: List<BookWithBookmark>): Map<String, Any?> = mapOf(
    "query" to filters.filterIsInstance<TextFilter>().firstOrNull()?.text,
    "filter_names" to filters.filterNot { it is TextFilter }.joinToString(";") { it.categoryId },
    "filter_values" to filters.filterNot { it is TextFilter }.joinToString(";") { it.title },
    "results" to books.size,
)

private const val SPICY_LEVELS = 3
