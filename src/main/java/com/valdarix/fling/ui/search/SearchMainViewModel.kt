/*
 * Backs the search screen with one SearchStateUI held in a LiveData, seeded in init with the
 * format, spicy and duration sections and an empty category list. Recent searches, special-for-you
 * tiles, collection banners and category sections then arrive from use-case flows and are merged
 * into that state. Text searches, filter taps and deselections rebuild the selected filter list,
 * fetch matching books from filterBooksUseCase and recompute every section through filtersLeft.
 * Work runs on a Default-dispatcher scope, and state changes go through setState on the main
 * thread. One-shot events such as opening the keyboard are emitted on sideEffects, and analytics
 * are logged along the way.
 */
package com.valdarix.fling.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase
import com.valdarix.fling.domain.usecase.SearchCollectionBannersUserCase
import com.valdarix.fling.domain.usecase.SearchRecentUseCase
import com.valdarix.fling.domain.usecase.SpecialCategoryUseCase
import com.valdarix.fling.domain.usecase.search.DurationFilter
import com.valdarix.fling.domain.usecase.search.Filter
import com.valdarix.fling.domain.usecase.search.FilterBooksUseCase
import com.valdarix.fling.domain.usecase.search.TextFilter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.utils.getUserSegment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class SearchMainViewModel @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    private val categoryGroupsUseCase: CategoryGroupsUseCase,
    private val collectionsUseCase: SearchCollectionBannersUserCase,
    private val searchRecentUseCase: SearchRecentUseCase,
    private val specialCategoryUseCase: SpecialCategoryUseCase,
    private val likeUseCase: BookLikeUseCase,
    private val filterBooksUseCase: FilterBooksUseCase,
    private val appLocalStorage: AppLocalStorage,
    resources: AppResources
) : ViewModel() {
    companion object {
        /**
         * The two lists differ only in that defaultCollections includes "free"; this class
         * requests banners with freeFmCollections.
         */
        val freeFmCollections = listOf(
            "editorschoice",
            "special_for_you",
            "new",
            "trending",
            "top"
        )
        val defaultCollections = listOf(
            "editorschoice",
            "special_for_you",
            "free",
            "new",
            "trending",
            "top"
        )
    }

    private val bannerCollectionIds = freeFmCollections

    /**
     * With no replay, an event emitted while nothing collects is not kept, so the UI must be
     * collecting before OpenKeyboard is sent.
     */
    private val _sideEffects = MutableSharedFlow<SearchSideEffect>()
    val sideEffects: SharedFlow<SearchSideEffect> = _sideEffects.asSharedFlow()

    /**
     * Holds the whole screen state, not just filters; init gives it a value at once, so setState's
     * null check passes for every later update.
     */
    val filters = MutableLiveData<SearchStateUI>()

    /**
     * Coroutines here run off the main thread, so LiveData writes must go through setState (main
     * thread) or postValue.
     */
    private val scope = viewModelScope + Dispatchers.Default

    // Selection changes run one at a time so each builds on the previous one.
    private val selectionMutex = Mutex()

    init {
        // Categories start as an empty list and are filled in later by loadCategoryGroups;
        // onNavigation waits on that.
        val initialFilters = Filters(
            FilterSection(
                resources.getString(R.string.search_screen_format_filter), "format",
                false, allFormatFilters(resources, "format"),
                0
            ),
            emptyList(),
            FilterSection(
                resources.getString(R.string.search_screen_spicy_filter), "spicy",
                false, allSpicyFilters("spicy"),
                4
            ),
            FilterSection(
                resources.getString(R.string.search_screen_duration_filter), "duration",
                false, allDurationFilters(resources, "duration"),
                5
            )
        )
        // baseFilters keeps the unnarrowed sections next to the filters that later selections
        // narrow down.
        filters.value = SearchStateUI(
            selectedFilters = emptyList(),
            filters = initialFilters,
            baseFilters = initialFilters,
            bookTiles = emptyList(),
            collectionBanners = emptyList()
        )

        // updateRecents starts its own job, so recents load alongside the merged flows. collect()
        // has no action and only drives each flow's onEach, so it keeps running for as long as any
        // source flow keeps emitting.
        scope.launch {
            updateRecents()

            merge(
                loadSpecialForYou(),
                loadCollections(),
                loadCategoryGroups()
            ).collect()
        }
    }

    private fun updateRecents() = scope.launch {
        val recents = searchRecentUseCase.getRecents()
        // Recents are written through setState, so they never overwrite a state change made after
        // they were fetched.
        setState { it.copy(recentSearches = recents) }
    }

    private fun loadCollections(): Flow<List<BookGroupBannerUi>> {
        return collectionsUseCase(bannerCollectionIds)
            .onEach { groups ->
                setState { state ->
                    state.copy(collectionBanners = groups)
                }
            }
    }

    /**
     * Each emitted group is turned into book tiles before it is stored, so the UI never sees the
     * raw books.
     */
    private fun loadSpecialForYou(): Flow<List<BookTileUi>> =
        specialCategoryUseCase.getCollection()
            .map { group -> group.books.map { it.toBookTile() } }
            .onEach { bookTileUIS ->
                setState { state ->
                    state.copy(specialForYou = bookTileUIS)
                }
            }

    /**
     * The same category sections are written into both filters and baseFilters, so both stay in
     * step with each emission.
     */
    private fun loadCategoryGroups(): Flow<List<CategoryGroup>> =
        categoryGroupsUseCase.loadCategoryGroups()
            .onEach { value ->
                setState { state ->
                    state.copy(
                        filters = state.filters.copy(categories = value.map(CategoryGroup::toFilterSection)),
                        baseFilters = state.baseFilters.copy(categories = value.map(CategoryGroup::toFilterSection))
                    )
                }
            }

    /**
     * Only the first TextFilter is removed; selectFilter keeps at most one in the list, because
     * every path that adds one first drops the existing ones.
     */
    fun clearSearchResult() {
        val firstOrNull =
            filters.value?.selectedFilters?.filterIsInstance<TextFilter>()?.firstOrNull()
        if (firstOrNull != null) {
            onFilterDeselected(FilterUI.Element(firstOrNull.text, firstOrNull))
        }
    }

    /**
     * Polls every 100 ms; if the category list never becomes non-empty, this job loops until the
     * scope is cancelled.
     */
    fun onNavigation(mode: String, byTags: Boolean, duration: Int?, source: String?) = scope.launch {
        // wait until the category filters have been loaded
        while (filters.value?.filters?.categories.isNullOrEmpty()) {
            delay(100)
        }

        fun selectDuration() {
            duration?.let {
                val allDuration = filters.value?.filters?.duration?.elements ?: emptyList()
                // Picks the first DurationFilter whose duration contains the given value, for
                // example a DurationFilter containing 15 when duration is 15. It is selected with
                // an empty query, so no TextFilter is added.
                allDuration.filterIsInstance<DurationFilter>().find { it.duration.contains(duration.toLong()) }?.let {
                    selectFilter(it, "", source = source ?: "search")
                }
            }
        }

        when {
            // In search mode the keyboard opens with no preset text after any duration
            // preselection.
            mode == "search" -> {
                selectDuration()
                delay(100)
                _sideEffects.emit(SearchSideEffect.OpenKeyboard())
            }

            // The mode string becomes a tag TextFilter, replacing any current text filter, and the
            // same text is sent as the keyboard's preset.
            byTags -> {
                selectFilter(TextFilter(text = mode, title = mode, byTags = true), mode)
                _sideEffects.emit(SearchSideEffect.OpenKeyboard(mode))
            }

            else -> setState { state ->
                state.copy(
                    filters = state.filters.copy(
                        categories = state.filters.categories.map {
                            // Categories keep any expansion they already had and also open the one
                            // whose id matches mode, while format, spicy and duration are set to
                            // exactly whether their id matches, closing the rest.
                            it.copy(isExpanded = it.isExpanded || it.id == mode)
                        },
                        spicy = state.filters.spicy.copy(isExpanded = state.filters.spicy.id == mode),
                        duration = state.filters.duration.copy(isExpanded = state.filters.duration.id == mode),
                        format = state.filters.format.copy(isExpanded = state.filters.format.id == mode)
                    )
                )
            }.also {
                // Runs after setState has returned, so the section expansion is applied before the
                // duration selection is launched.
                selectDuration()
            }
        }
    }

    /**
     * Empty queries are ignored; recents are reloaded only when addToRecents reports a change.
     */
    fun doSearch(query: String) {
        if (query.isNotEmpty()) {
            if (searchRecentUseCase.addToRecents(query)) {
                updateRecents()
            }
            selectFilter(TextFilter(text = query, title = query), query)
        }
    }

    fun onFilterSelected(filter: FilterUI, query: String) =
        when (filter) {
            is FilterUI.Element -> selectFilter(filter.filter, query)
            is FilterUI.Group -> selectFilterGroup(filter)
        }

    /**
     * Runs in the background and builds the new selection from the snapshot read here, then
     * applies it through setState.
     */
    fun onFilterDeselected(filter: FilterUI.Element) = scope.launch {
        selectionMutex.withLock {
            val oldValue = filters.value ?: return@launch

            // List minus drops only the first matching element; toSet().toList() below then removes
            // any remaining duplicates.
            val newSelectedFilters = oldValue.selectedFilters - filter.filter

            analytics.log(deselectedFilterLog(filter))

            val bookList = filterBooksUseCase.filterBooks(newSelectedFilters)
            analytics.log(filtersDeselectedLog(newSelectedFilters, bookList))

            val newFilters = filtersLeft(oldValue, newSelectedFilters, bookList)
            setState {
                it.copy(
                    selectedFilters = newSelectedFilters.toSet().toList(),
                    filters = newFilters,
                    bookTiles = if (newSelectedFilters.isEmpty()) emptyList()
                    else bookList.map(BookWithBookmark::toBookTile)
                )
            }
        }
    }

    /**
     * Skips silently when there is no state yet. source is only passed to the analytics logs.
     */
    private fun selectFilter(filter: Filter, query: String, source: String = "search") = scope.launch {
        selectionMutex.withLock {
            val oldValue = filters.value ?: return@launch

            if (filter is TextFilter) {
                setState { it.copy(isLoading = true) }
            } else {
                // A non-text filter shows loading only when it also brings a new query: with text
                // "dragon" already selected and query "dragon", no loading flag is set.
                if (query.isNotEmpty() && oldValue.selectedFilters.filterIsInstance<TextFilter>().firstOrNull()?.text != query) {
                    setState { it.copy(isLoading = true) }
                }
            }

            val newSelectedFilters = if (filter is TextFilter) {
                oldValue.selectedFilters.filterNot { it is TextFilter } + filter
            } else {
                analytics.log(selectedFiltersLog(filter, source))
                // With an empty query the filter is appended and any existing text filter stays;
                // otherwise the text filter is rebuilt from query after the new filter.
                if (query.isEmpty()) oldValue.selectedFilters + filter
                else oldValue.selectedFilters.filterNot { it is TextFilter } + filter + TextFilter(text = query, title = query)
            }

            val bookList = filterBooksUseCase.filterBooks(newSelectedFilters)
            analytics.log(selectionResultLog(newSelectedFilters, bookList, source))

            val newFilters = filtersLeft(oldValue, newSelectedFilters, bookList)

            setState {
                it.copy(
                    isLoading = false,
                    selectedFilters = newSelectedFilters.toSet().toList(),
                    filters = newFilters,
                    bookTiles = bookList.map(BookWithBookmark::toBookTile)
                )
            }
        }
    }

    /**
     * Writes filters.value directly, so it must be called on the main thread. Sections are matched
     * by title, so every section sharing the tapped title toggles.
     */
    private fun selectFilterGroup(filter: FilterUI.Group) {
        val oldValue = filters.value ?: return
        val oldFilters = oldValue.filters

        analytics.log(selectGroupLog(filter))

        fun copyGroup(section: FilterSection) = section.copy(
            isExpanded = if (section.title == filter.title) !section.isExpanded else section.isExpanded
        )
        filters.value = oldValue.copy(
            filters = oldFilters.copy(
                format = copyGroup(oldFilters.format),
                categories = oldFilters.categories.map(::copyGroup),
                spicy = copyGroup(oldFilters.spicy),
                duration = copyGroup(oldFilters.duration)
            )
        )
    }

    /**
     * The four sections are built concurrently on the Default scope and awaited in a fixed order
     * to fill Filters' positional arguments.
     */
    private suspend fun filtersLeft(
        previousState: SearchStateUI,
        currentSelected: List<Filter>,
        books: List<BookWithBookmark>,
    ): Filters = with(scope) {

        val formatSectionDeferred = async {
            formatSection(previousState, currentSelected, books)
        }
        val categoriesDeferred = async {
            categoriesSection(previousState, currentSelected, books)
        }
        val spicyDeferred = async {
            spicySection(previousState, currentSelected, books)
        }
        val durationDeferred = async {
            durationSection(previousState, currentSelected, books)
        }

        return@with Filters(
            formatSectionDeferred.await(),
            categoriesDeferred.await(),
            spicyDeferred.await(),
            durationDeferred.await()
        )
    }

    /**
     * Collapses every section, categories included, whatever was expanded before.
     */
    fun onHideClicked() = scope.launch {
        analytics.log(hideClickedLog())

        setState {
            it.copy(
                filters = it.filters.copy(
                    format = it.filters.format.copy(isExpanded = false),
                    categories = it.filters.categories.map { category ->
                        category.copy(isExpanded = false)
                    },
                    spicy = it.filters.spicy.copy(isExpanded = false),
                    duration = it.filters.duration.copy(isExpanded = false)
                )
            )
        }
    }

    /**
     * Reading and writing on the main thread keeps each read-modify-write in order; if the state
     * is null, block is never run.
     */
    private suspend fun setState(block: (SearchStateUI) -> SearchStateUI) =
        withContext(Dispatchers.Main) {
            val old = filters.value ?: return@withContext
            filters.value = block(old)
        }

    fun reportBookOpened(bookId: String) {
        // Reads the selected filters at the moment the event is built; the first TextFilter
        // supplies the query and the rest supply names and values.
        analytics.log {
            val filters = filters.value?.selectedFilters ?: emptyList()
            val query = filters.filterIsInstance<TextFilter>().firstOrNull()?.text
            val systemFilters = filters.filterNot { it is TextFilter }
            // Names are normalised, for example categoryId "Dark Romance" becomes "dark_romance";
            // the sets remove repeats.
            val filterNames = systemFilters.map { it.categoryId.lowercase().replace(" ", "_") }.toSet()
            val filterValues = systemFilters.map(Filter::title).toSet()
            AnalyticsEvent.BookOpened(
                "search",
                bookMeta(bookId),
                query,
                filterNames.toList(),
                filterValues.toList(),
                userSegment = getUserSegment(appLocalStorage)
            )
        }
    }

    fun reportBackPressed() {
        analytics.log(backPressedLog())
    }

    /**
     * Only forwards the new status to the use case; the book tiles in the state are left as they
     * are.
     */
    fun updateBookLikeStatus(bookTile: BookTileUi, newLikeStatus: Boolean) {
        likeUseCase.setLikeStatus(bookTile.bookId, newLikeStatus)
    }

}
