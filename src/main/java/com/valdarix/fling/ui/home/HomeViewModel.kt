package com.valdarix.fling.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.BookTileGroupUseCase
import com.valdarix.fling.domain.usecase.CategoriesUseCase
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase
import com.valdarix.fling.domain.usecase.CollectionsUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.HideBannerUseCase
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.PremiumHomeBlockUserCase
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.repository.utils.Response
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.section.SectionWithBookTiles
import com.valdarix.fling.utils.CheckPointProfiler
import com.valdarix.fling.utils.getUserSegment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The home catalogue: which collections and categories make up the sections, and the book tiles
 * of each section, loaded when the section is first bound and kept in [sectionTileCache]; every
 * update of a section's tiles is announced on [bookTilesChanges] with the section key.
 */
class HomeViewModel @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    crystalFlowUseCase: CrystalFlowUseCase,
    timeBalanceFlowUseCase: TimeBalanceFlowUseCase,
    premiumHomeBlockUserCase: PremiumHomeBlockUserCase,
    private val likeUseCase: BookLikeUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    billingService: FlingBillingService,
    private val appLocalStorage: AppLocalStorage,
    private val hideBannerUseCase: HideBannerUseCase,
    collectionsUseCase: CollectionsUseCase,
    categoriesUseCase: CategoriesUseCase,
    categoryGroupsUseCase: CategoryGroupsUseCase,
    private val bookTileGroupUseCase: BookTileGroupUseCase,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val discountUseCase: DiscountUseCase,
    private val profiler: CheckPointProfiler,
    localeUseCase: LocaleUseCase,
    private val resources: AppResources,
) : ViewModel() {

    /** The home sections: collections in catalogue order, and the categories placed between them. */
    data class HomeBookGroups(
        val collections: List<CategoryGroup>,
        val categories: List<CategoryGroup>,
    )

    val errorMessage = MutableLiveData<String>()

    /** Emits only when the content language changes after the screen opened. */
    val locales: LiveData<String> = localeUseCase.languageCodeFlow.distinctUntilChanged().drop(1).asLiveData()

    private val tileCache = HashMap<String, List<BookTileUi>>()
    private val sectionLoadJobs = HashMap<String, Job>()
    private val tilesChanges = MutableSharedFlow<String>(extraBufferCapacity = 64)

    val sectionTileCache: Map<String, List<BookTileUi>> get() = tileCache
    val bookTilesChanges: Flow<String> = tilesChanges

    val collectionsAndCategories: LiveData<HomeBookGroups> = combine(
        collectionsUseCase().map { collections ->
            collections.mapIndexed { index, it ->
                CategoryGroup(it.collection.id, it.collection.title, index, flag = it.collection.flag)
            }
        },
        categoriesUseCase.loadCategoryList().mapNotNull { response ->
            when (response) {
                is Response.Loading -> null
                is Response.Success -> response.data.orEmpty()
                    .mapIndexed { index, group -> CategoryGroup(group.id, group.title, index, flag = group.flag) }
                is Response.Error -> {
                    reportError(response.throwable)
                    emptyList()
                }
            }
        }
    ) { collections, categories -> HomeBookGroups(collections, categories) }
        .distinctUntilChanged()
        .catch { reportError(it) }
        .asLiveData()

    /** The category chips of the search block: the fixed search filters around the loaded groups. */
    val categoryTitleList: LiveData<List<CategoryGroup>> = categoryGroupsUseCase.loadCategoryGroups()
        .catch { emit(emptyList()) }
        .map { groups ->
            (listOf(CategoryGroup("format", resources.getString(R.string.search_screen_format_filter), 0)) +
                groups +
                CategoryGroup("spicy", resources.getString(R.string.search_screen_spicy_filter), 4) +
                CategoryGroup("duration", resources.getString(R.string.search_screen_duration_filter), 5)
                ).sortedBy { it.position }
        }
        .asLiveData()

    private val hiddenBanners = MutableStateFlow(appLocalStorage.hiddenBanners)

    /** The illustrated-stories banner shows until the "images" collection was opened once. */
    val showBannerIllustrated: LiveData<Boolean> get() = bannerShown("images")

    /** The series banner shows until the user closes it or opens the series collection. */
    val showBannerFlingSeries: LiveData<Boolean> get() = bannerShown("flingseries")

    val premiumFlow: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    /** Kept current while the view model lives, as the play and read taps read its value. */
    val canPlayPremiumBooks = MutableLiveData<Boolean>()

    val secondsListenedToday: LiveData<Int> = appLocalStorage.secondsListenedTodayFlow.asLiveData()

    val finishedEpisodesAmount: Int get() = appLocalStorage.episodesFinishedToday

    val timeBalance: Balance get() = timeBalanceTransactionUseCase.balance

    init {
        premiumFlowUseCase().onEach { canPlayPremiumBooks.value = it }.launchIn(viewModelScope)
    }

    fun changeOnWatchScreen(value: Boolean) {
        appLocalStorage.onWatchScreen = value
    }

    /** Drops every loaded tile list, so each section loads again when it is bound. */
    fun invalidateContent() {
        sectionLoadJobs.values.forEach { it.cancel() }
        sectionLoadJobs.clear()
        tileCache.clear()
    }

    /**
     * Starts loading the tiles of a section that shows tiles, once; the load keeps following its
     * collection or category. A section key is its collection id, or "category_<id>".
     */
    fun loadBooksForSection(section: Section, reason: String) {
        if (section !is SectionWithBookTiles || sectionLoadJobs.containsKey(section.key)) return
        val key = section.key
        // Ended by the fragment once the first tiles are shown.
        if (sectionLoadJobs.isEmpty()) profiler.start("home_content")
        val tiles = if (key.startsWith(CATEGORY_PREFIX)) {
            bookTileGroupUseCase.loadCategory(key.removePrefix(CATEGORY_PREFIX))
        } else {
            bookTileGroupUseCase.loadCollection(key)
        }
        sectionLoadJobs[key] = tiles
            .onEach {
                tileCache[key] = it
                tilesChanges.emit(key)
            }
            .catch { reportError(it) }
            .launchIn(viewModelScope)
    }

    fun reportBookOpened(bookId: String, catId: String, groupType: String) {
        analytics.log {
            AnalyticsEvent.BookOpened(
                source = "home",
                bookMeta = bookMeta(bookId),
                collectionId = catId,
                item = groupType,
                userSegment = appLocalStorage.getUserSegment(),
            )
        }
    }

    fun updateLikeStatus(bookId: String, isLiked: Boolean) {
        likeUseCase.setLikeStatus(bookId, isLiked)
    }

    fun hideBanner(bannerId: String) {
        hideBannerUseCase(bannerId)
        hiddenBanners.value = appLocalStorage.hiddenBanners
    }

    fun canShowTooltip(): Boolean = appLocalStorage.giftTooltipCanShow

    fun setTooltipShown() {
        appLocalStorage.giftTooltipCanShow = false
    }

    fun isWheelDiscountEnableForOffer(): Boolean = discountUseCase.isDiscountActive()

    private fun bannerShown(bannerId: String): LiveData<Boolean> {
        // Read again for each new view, as opening a collection elsewhere hides its banner.
        hiddenBanners.value = appLocalStorage.hiddenBanners
        return hiddenBanners.map { bannerId !in it }.distinctUntilChanged().asLiveData()
    }

    private fun reportError(throwable: Throwable?) {
        errorMessage.postValue(resources.getString(R.string.home_screen_snack_error_is, throwable?.message.orEmpty()))
    }

    private companion object {
        const val CATEGORY_PREFIX = "category_"
    }
}
