/*
 * Builds and keeps up the home catalog screen. The screen is a RecyclerView driven by a
 * ConcatAdapter that wraps one SectionAdapter, whose sections are identified by string keys.
 * onCreateView reads the redesign flag, builds the adapter in setupUi, then subscribeUi attaches
 * HomeViewModel observers that add, reorder, replace or remove sections. Book tiles arrive
 * separately through viewModel.sectionTileCache and are pushed into matching sections by
 * updateAdapterSection. Nested scroll positions are saved when the view is destroyed and restored
 * the next time the adapter is built. Tile and button clicks lead to navigation, the player or the
 * buy-book dialog.
 */
package com.valdarix.fling.ui.home

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentHomeBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.data.toBookGroup
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.debug.DebugDialog
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.tilesanalytics.BookTilesAnalytics
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.adapter.CategoriesAdapter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.FlingSeriesBlockUi
import com.valdarix.fling.ui.data.PremiumBlockUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.recycler.SectionBindListener
import com.valdarix.fling.ui.home.section.BaseBookGroupSection
import com.valdarix.fling.ui.home.section.BookGroupSection
import com.valdarix.fling.ui.home.section.BookOfTheWeekSection
import com.valdarix.fling.ui.home.section.CategoriesSection
import com.valdarix.fling.ui.home.section.EditorsChoiceSection
import com.valdarix.fling.ui.home.section.FlingSeriesSection
import com.valdarix.fling.ui.home.section.GiftSection
import com.valdarix.fling.ui.home.section.IllustratedSection
import com.valdarix.fling.ui.home.section.NewReleasesSection
import com.valdarix.fling.ui.home.section.PremiumSection
import com.valdarix.fling.ui.home.section.PremiumWithBooksSection
import com.valdarix.fling.ui.home.section.SearchSection
import com.valdarix.fling.ui.home.section.SectionHelper
import com.valdarix.fling.ui.home.section.SectionWithBookTiles
import com.valdarix.fling.ui.home.section.TopThisWeekSection
import com.valdarix.fling.ui.home.section.XmasSection
import com.valdarix.fling.ui.profile.ProfileFragment
import com.valdarix.fling.utils.CheckPointProfiler
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.SectionMarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showSingle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Injected fields are filled by Hilt before onCreate runs, which onCreate depends on when it uses
 * the profiler and starts tile analytics.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Returns null once onDestroyView has cleared the binding, so callers such as
     * updateToolbarTitle do nothing outside the view lifetime.
     */
    override val toolbar: Toolbar?
        get() = binding?.toolbar

    @Inject lateinit var timeBalanceManager: FlingTimeBalanceManager
    @Inject lateinit var appLocalStorage: AppLocalStorage
    @Inject lateinit var remoteConfig: FlingRemoteConfig
    @Inject lateinit var profiler: CheckPointProfiler

    /**
     * Set from remote config in each onCreateView before setupUi runs. The tile layout, the item
     * decoration and the section order in updateSectionsData therefore all see the same value for
     * one view.
     */
    private var isRedesignV1Enabled = false
    /**
     * Holds only the catalog SectionAdapter, so adapters.last() is that adapter wherever the code
     * reads it. It is null between onDestroyView and the next onCreateView; the helpers that use a
     * safe cast return early in that window.
     */
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Nested scroll positions carried across view recreation: filled in onDestroyView, applied and
     * then cleared in setupUi, so a saved state is restored at most once.
     */
    private var adapterNestedScrollState: HashMap<String, Parcelable>? = null
    internal val viewModel: HomeViewModel by viewModels()
    /**
     * Lazy, so it is built from the injected analytics on first access with the "home" screen
     * name; the first access must come after injection.
     */
    internal val bookTileAnalytics by lazy {
        BookTilesAnalytics(analytics, "home")
    }
    /**
     * Valid only from onCreateView until onDestroyView, which is why later callbacks reach views
     * through safe calls.
     */
    var binding: FragmentHomeBinding? = null
    private var searchCategoriesAdapter: CategoriesAdapter? = null
    private var snackbar: Snackbar? = null

    @Inject lateinit var analytics: SwissKnifeAnalytics
    @Inject lateinit var giftManager: GiftManager

    /**
     * Guards against starting a second collector. It is tied to the fragment rather than the view,
     * so it is set once per fragment instance and keeps working across view recreation.
     */
    private var tilesChangedJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitleOverride = ""

        // Launched once per fragment instance from onCreate; the analytics loop itself runs only
        // while the fragment is RESUMED.
        startBookTileAnalytics()
        viewModel.changeOnWatchScreen(false)

        // Ended in the first collectionsAndCategories emission, which measures how long the
        // section structure takes to arrive.
        profiler.start("home_structure")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        this.binding = binding

        // The debug dialog opens on a long press of the toolbar only in builds where this resource
        // flag is true.
        if (resources.getBoolean(R.bool.show_profile_debug_menu)) {
            binding.toolbar.setOnLongClickListener {
                DebugDialog().show(parentFragmentManager, "debug")
                true
            }
        }

        // Must be read before setupUi, because creating the adapter chooses the tile layout and
        // the decoration from this flag.
        isRedesignV1Enabled = remoteConfig.abTests.redesignV1Group.value
        setupUi(binding, inflater)
        // setupUi must run first because it assigns concatAdapter; otherwise the non-null
        // assertion would throw.
        subscribeUi(concatAdapter!!.adapters.last() as SectionAdapter, binding)
        giftManager.checkDate()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar menu listeners are attached here, once the view hierarchy exists.
        initToolbarMenu()
    }

    private fun initToolbarMenu() {
        binding?.toolbarLayout?.menuProfile?.setOnClickListener {
            analytics.log(AnalyticsEvent.ProfileOpened("home"))
            ProfileFragment().showSingle(childFragmentManager, "Profile")
        }

        binding?.tooltipRewards?.setOnClickListener {}
        // Closing only hides the tooltip for this view; premiumFlow may show it again when its
        // conditions hold.
        binding?.closeTooltipButton?.setOnClickListener {
            binding?.tooltipRewards?.visibility = GONE
        }
    }

    private fun setupUi(binding: FragmentHomeBinding, inflater: LayoutInflater) {
        // Restores the nested scroll state saved by the previous view, then clears it so it is not
        // applied again.
        val homeCatalogAdapter =
            createHomeCatalogAdapter(inflater).also { adapter ->
                adapterNestedScrollState?.let {
                    adapter.restoreNestedState(it)
                    adapterNestedScrollState = null
                }
            }

        concatAdapter = ConcatAdapter(homeCatalogAdapter)

        binding.homeCatalog.adapter = concatAdapter
        // With no item animator, sections that update in place are redrawn without change
        // animations.
        binding.homeCatalog.itemAnimator = null
        // The list stays hidden and the spinner stays visible until updateAdapterSection runs for
        // the first time.
        binding.homeCatalog.visibility = View.GONE
        if (isRedesignV1Enabled) {
            binding.homeCatalog.addItemDecoration(SectionMarginItemDecoration())
        } else {
            binding.homeCatalog.addItemDecoration(
                MarginItemDecoration(
                    dpToPxInt(15), dpToPxInt(15),
                    dpToPxInt(15),
                    1
                )
            )
        }
        binding.homeLoadingProgress.visibility = View.VISIBLE
        // Seeds an empty search section so it is present before the category titles arrive.
        updateSearchBlock()
    }

    /**
     * Reuses the existing search section by its key, or creates one, and sets its categories. The
     * default empty list is what setupUi passes before categoryTitleList emits.
     */
    private fun updateSearchBlock(categories: List<CategoryGroup> = emptyList()) {
        val sectionAdapter = concatAdapter?.adapters?.last() as? SectionAdapter ?: return
        val searchSection = sectionAdapter.items.getAll()
            .firstOrNull { it.key == "search_categories" } as? SearchSection
            ?: SearchSection("search_categories")
        searchSection.categories = categories
        sectionAdapter.items.updateOrAddFirst(searchSection)
    }

    private fun subscribeUi(
        homeCatalogAdapter: SectionAdapter, binding: FragmentHomeBinding
    ) {

        // Each error message from the view model is shown as a snackbar on the current view.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            FlingSnackbar(requireView()).showError(it)
        }

        // A locale change invalidates the view model's content and empties the adapter, including
        // the search section. Sections return only when the observers below receive new values.
        viewModel.locales.observe(viewLifecycleOwner) {
            Log.d("FlingProfile", "home: locales changed $it")
            viewModel.invalidateContent()
            homeCatalogAdapter.items.removeAll()
        }

        subscribeAdapterItems(homeCatalogAdapter)
    }

    /**
     * The nested state must be read before concatAdapter is cleared. The binding is dropped last,
     * after super.onDestroyView.
     */
    override fun onDestroyView() {
        snackbar?.dismiss()
        adapterNestedScrollState = (concatAdapter?.adapters?.last() as SectionAdapter)
            .nestedState
        concatAdapter = null
        super.onDestroyView()
        binding = null
    }

    /**
     * Pushes the cached tiles for one section key into its section. The list is made visible
     * before the cache lookup, so the first call reveals the list even when that key has no tiles.
     * Only sections that implement SectionWithBookTiles take tiles; other kinds are left
     * unchanged. Example: id "trending" with cached tiles calls setBookTiles and resubmits the
     * section. If the cache has no entry for the id, the method returns before profiler.end.
     */
    internal fun updateAdapterSection(id: String) {
        val adapter = concatAdapter?.adapters?.last() as? SectionAdapter ?: return

        binding?.homeCatalog?.visibility = View.VISIBLE
        binding?.homeLoadingProgress?.visibility = View.GONE

        val tiles = viewModel.sectionTileCache[id] ?: return

        adapter.items.getAll().firstOrNull { it.key == id }
            ?.let { section ->
                if (section is SectionWithBookTiles) {
                    section.setBookTiles(tiles)
                    adapter.items.updateOrAdd(section)
                }
            }

        profiler.end("home_content")

    }

    private fun subscribeAdapterItems(
        homeCatalogAdapter: SectionAdapter,
    ) {
        // Only the first call launches the collector. repeatOnLifecycle restarts
        // collectAdapterItems each time the fragment reaches STARTED and cancels it when the
        // fragment drops below that state.
        if (tilesChangedJob == null) {
            tilesChangedJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectAdapterItems(this@HomeFragment)
                }
            }
        }

        Log.v("FlingProfile", "home: collection and categories subscribed")
        // On each emission the section list is rebuilt first. Every cached tile list is then
        // reapplied, so sections that were just created or replaced get the tiles loaded earlier.
        viewModel.collectionsAndCategories.observe(viewLifecycleOwner) { sections ->
            profiler.end("home_structure")

            updateSectionsData(homeCatalogAdapter, sections)

            // The cache may hold keys with no matching section; updateAdapterSection skips them.
            viewModel.sectionTileCache.keys.forEach {
                updateAdapterSection(it)
            }

            Log.v("FlingProfile", "home: collection and categories loaded " + sections.categories.map { it.id.toString() })
        }

        viewModel.categoryTitleList.observe(viewLifecycleOwner) { categoryGroups ->
            updateSearchBlock(categoryGroups)
        }

        // The banner and the "images" book group never appear together. Showing the banner removes
        // the group; hiding it removes the banner and rebuilds the group from the current
        // collections and cached tiles. If there is no "images" collection, nothing is added back.
        viewModel.showBannerIllustrated.observe(viewLifecycleOwner) { show ->
            if (show) {
                addImagesBanner(homeCatalogAdapter)
                // the banner replaces the illustrated section
                homeCatalogAdapter.items.remove("images")
            } else {
                homeCatalogAdapter.items.remove("images_banner")

                viewModel.collectionsAndCategories.value?.collections?.firstOrNull { it.id == "images" }
                    ?.toBookGroup()
                    ?.let { group ->
                        homeCatalogAdapter.items.updateOrAdd(
                            BookGroupSection(
                                "images",
                                group,
                                viewModel.sectionTileCache["images"] as? List<BookTileUi>)
                        )
                    }
            }
        }

        // The fling series block is added or refreshed with the banner flag each time it changes.
        viewModel.showBannerFlingSeries.observe(viewLifecycleOwner) { show ->
            addOrUpdateFlingSeriesBlock(homeCatalogAdapter, show)
        }

        // The rewards tooltip appears only for non-premium users when the view model allows it and
        // the free-gifts group is not Default; setTooltipShown records that it was shown. The
        // rewards icon visibility is updated on every emission.
        viewModel.premiumFlow.observe(viewLifecycleOwner) { isPremium ->
            if (!isPremium && viewModel.canShowTooltip() && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
                binding?.tooltipRewards?.visibility = VISIBLE
                viewModel.setTooltipShown()
            }
            updateVisibilityRewards(isPremium)
        }

        // The rewards icon is refreshed whenever the seconds listened today change.
        viewModel.secondsListenedToday.observe(viewLifecycleOwner) {
            updateRewardUi()
        }
    }

    /**
     * The rewards icon is hidden for premium users and for the Default free-gifts group, and shown
     * otherwise.
     */
    private fun updateVisibilityRewards(isPremium: Boolean) {
        binding?.toolbarLayout?.menuRewards?.visibility = if (
            isPremium || FreeGiftsGroup.Default == remoteConfig.abTests.freeGiftsGroup.value
        ) GONE else VISIBLE
    }

    private fun updateToolbarTitle(isPremium: Boolean) {
        val titleText = SpannableString(getString(R.string.app_name))

        toolbar?.title = titleText
    }

    private fun addGiftSection(homeCatalogAdapter: SectionAdapter, remove: Boolean = false) {
        if (remove) {
            homeCatalogAdapter.items.remove("gift_progress")
        } else {
            homeCatalogAdapter.items.updateOrAdd(
                GiftSection(
                    "gift_progress",
                    viewModel.finishedEpisodesAmount
                )
            )
        }
    }

    /**
     * Brings the adapter in line with the latest collections and categories. Book group sections
     * that are no longer listed are removed first. The fixed collections are then passed to
     * updateOrAdd in a set order, with categories interleaved two at a time, and the while loop at
     * the end adds any categories left over. Example (redesign): with 5 categories, categories 0
     * and 1 follow "trending", 2 and 3 follow "new", and 4 follows "book_of_week". Every later
     * addNextCat returns false.
     */
    private fun updateSectionsData(
        homeCatalogAdapter: SectionAdapter,
        sections: HomeViewModel.HomeBookGroups
    ) {
        removeNonPresented(homeCatalogAdapter, sections)

        // Local to one call, so each emission starts again from the first category.
        var nextCategory = 0
        // adds the next category section; returns false once all categories are added
        fun addNextCat(): Boolean {
            // getOrNull returns null past the end of the list, which stops the calls with false.
            // The log line also runs for that null.
            val category = sections.categories.getOrNull(nextCategory)
                .also { Log.d("FlingProfile", "home: adding cat " + it?.id) }
                ?: return false

            // The "category_" prefix must match removeNonPresented and the tile cache keys.
            val key = "category_" + category.id
            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    key,
                    category.toBookGroup(BookGroupType.Category),
                    viewModel.sectionTileCache[key] as? List<BookTileUi>)
            )
            nextCategory++
            return true
        }

        if (isRedesignV1Enabled) {
            // "continue" is added only when that collection exists, and it is placed before
            // "special_for_you".
            sections.collections.firstOrNull { it.id == "continue" }?.toBookGroup()
                ?.let {
                    homeCatalogAdapter.items.updateOrAddBefore(
                        BookGroupSection(
                            "continue",
                            it,
                            viewModel.sectionTileCache["continue"] as? List<BookTileUi>
                        ), "special_for_you"
                    )
                }


            // Unlike "continue", this section is added even when its collection is missing, with a
            // null group.
            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "special_for_you",
                    sections.collections.firstOrNull { it.id == "special_for_you" }?.toBookGroup(),
                    viewModel.sectionTileCache["special_for_you"] as? List<BookTileUi>
                )
            )

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "editorschoice",
                    sections.collections.firstOrNull { it.id == "editorschoice" }?.toBookGroup(),
                    viewModel.sectionTileCache["editorschoice"] as? List<BookTileUi>
                )
            )

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "trending",
                    sections.collections.firstOrNull { it.id == "trending" }?.toBookGroup(),
                    viewModel.sectionTileCache["trending"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "new",
                    sections.collections.firstOrNull { it.id == "new" }?.toBookGroup(),
                    viewModel.sectionTileCache["new"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            // Book of the week takes only the first cached tile, or null if none is cached.
            homeCatalogAdapter.items.updateOrAdd(
                BookOfTheWeekSection(
                    "book_of_week",
                    viewModel.sectionTileCache["book_of_week"]?.getOrNull(0)
                )

            )

            addNextCat()
            addNextCat()

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "textbooks",
                    sections.collections.firstOrNull { it.id == "textbooks" }?.toBookGroup(),
                    viewModel.sectionTileCache["textbooks"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "top",
                    sections.collections.firstOrNull { it.id == "top" }?.toBookGroup(),
                    viewModel.sectionTileCache["top"] as? List<BookTileUi>
                )
            )

            starTopCollectionsLoading(homeCatalogAdapter)

        } else {
            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "special_for_you",
                    sections.collections.firstOrNull { it.id == "special_for_you" }?.toBookGroup(),
                    viewModel.sectionTileCache["special_for_you"] as? List<BookTileUi>
                )
            )

            // Placed after "special_for_you"; nothing is added when there is no editors' choice
            // collection.
            addOrUpdateEditorsChoiceBlock(homeCatalogAdapter, sections)

            homeCatalogAdapter.items.updateOrAdd(
                BookGroupSection(
                    "trending",
                    sections.collections.firstOrNull { it.id == "trending" }?.toBookGroup(),
                    viewModel.sectionTileCache["trending"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            homeCatalogAdapter.items.updateOrAdd(
                NewReleasesSection(
                    "new",
                    sections.collections.firstOrNull { it.id == "new" }?.toBookGroup(),
                    viewModel.sectionTileCache["new"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            homeCatalogAdapter.items.updateOrAdd(
                NewReleasesSection(
                    "textbooks",
                    sections.collections.firstOrNull { it.id == "textbooks" }?.toBookGroup(),
                    viewModel.sectionTileCache["textbooks"] as? List<BookTileUi>
                )
            )

            addNextCat()
            addNextCat()

            starTopCollectionsLoading(homeCatalogAdapter)

            homeCatalogAdapter.items.updateOrAdd(
                TopThisWeekSection(
                    "top",
                    sections.collections.firstOrNull { it.id == "top" }?.toBookGroup(),
                    viewModel.sectionTileCache["top"] as? List<BookTileUi>
                )
            )
        }

        // Appends every category not yet placed by the interleaved calls above.
        while(addNextCat()) {}
    }

    /**
     * Requests books for the sections at positions 1 to 5 and skips positions that do not exist.
     * Position 0 is not requested here. The current key list is passed as a label for the request.
     */
    private fun starTopCollectionsLoading(homeCatalogAdapter: SectionAdapter) {
        Log.d(
            "FlingProfile",
            "home: start loading top collections " + homeCatalogAdapter.items.getAll().map { it.key })

        for (i in 1..5) {
            homeCatalogAdapter.items.getOrNull(i)?.let {
                viewModel.loadBooksForSection(
                    it,
                    "top " + homeCatalogAdapter.items.getAll().map { it.key })
            }
        }
    }

    /**
     * Only BookGroupSection instances are checked. A section is kept if its key is a collection id
     * or "category_" plus a category id. Example: collections [new] and categories [7] keep "new"
     * and "category_7"; an existing "category_3" is removed.
     */
    private fun removeNonPresented(
        homeCatalogAdapter: SectionAdapter,
        sections: HomeViewModel.HomeBookGroups
    ) {
        val sectionKeysToLeave = sections.collections.map { it.id } +
                sections.categories.map { "category_" + it.id }
        homeCatalogAdapter.items.getAll()
            .filterIsInstance<BookGroupSection>()
            .filter {
                it.key !in sectionKeysToLeave
            }
            .forEach {
                homeCatalogAdapter.items.remove(it.key)
            }
    }

    private fun addPremiumBlock(
        homeCatalogAdapter: SectionAdapter,
        premiumBlock: PremiumBlockUi
    ) {
        // The premium block is inserted only when a "new" section exists to place it before.
        if (homeCatalogAdapter.items.getAll().any { it.key == "new" }) {
            homeCatalogAdapter.items.updateOrAddBefore(
                PremiumWithBooksSection("premium", premiumBlock),
                "new"
            )
        }
    }

    private fun addImagesBanner(homeCatalogAdapter: SectionAdapter) {
        homeCatalogAdapter.items.updateOrAdd(
            IllustratedSection("images_banner")
        )
    }

    /**
     * Chooses the plain group section when the collection's flag is null or empty, and
     * EditorsChoiceSection otherwise. Both use the "editorschoice" cached tiles.
     */
    private fun addOrUpdateEditorsChoiceBlock(
        homeCatalogAdapter: SectionAdapter,
        sections: HomeViewModel.HomeBookGroups
    ) {
        sections.collections.firstOrNull { it.id == "editorschoice" }?.let { group ->
            val section: BaseBookGroupSection = if (group.flag.isNullOrEmpty()) {
                BookGroupSection(
                    group.id,
                    group.toBookGroup(),
                    viewModel.sectionTileCache["editorschoice"] as? List<BookTileUi>
                )
            } else {
                EditorsChoiceSection(
                    group.id,
                    group.toBookGroup(),
                    viewModel.sectionTileCache["editorschoice"] as? List<BookTileUi>
                )
            }

            homeCatalogAdapter.items.updateOrAddAfter(section, "special_for_you")
        }
    }

    /**
     * Reads the current collections value, so nothing happens when collections have not been
     * emitted yet or contain no "flingseries" group. The block is placed after "editorschoice".
     */
    private fun addOrUpdateFlingSeriesBlock(
        homeCatalogAdapter: SectionAdapter,
        showBannerFlingSeries: Boolean
    ) {
        viewModel.collectionsAndCategories.value?.collections?.let { categoryGroups ->
            categoryGroups.firstOrNull { it.id == "flingseries" }?.let { group ->
                homeCatalogAdapter.items.updateOrAddAfter(
                    FlingSeriesSection(
                        group.id,
                        FlingSeriesBlockUi(
                            showBannerFlingSeries,
                            group.toBookGroup()
                        )
                    ),
                    "editorschoice"
                )
            }
        }
    }

    /**
     * SectionHelper bundles the click callbacks and tile layouts used by the section view holders.
     * Each factory call yields a pair, and toMap builds a lookup from them; if two pairs share a
     * key, the later one wins.
     */
    private fun createHomeCatalogAdapter(inflater: LayoutInflater): SectionAdapter {
        val sectionHelper = SectionHelper(
            onGiftProgressClickListener = {
                navigateSafe(findNavController(), R.id.nav_rewards)
            },
            onSearchClickListener = {
                onSearchClicked()
            },
            onSearchCategoryClickListener = { catId ->
                onSearchCategoryClicked(catId)
            },
            onCategoryClickListener = { catId, groupType ->
                analytics.log(
                    AnalyticsEvent.CollectionOpened(
                        "home",
                        catId,
                        groupType.name,
                        appLocalStorage.getUserSegment()
                    )
                )
                navigateSafe(findNavController(),
                    R.id.nav_action_home_to_category, bundleOf("categoryId" to catId, "groupType" to groupType)
                )
            },
            obBookClickListener = { book, catId, groupType ->
                viewModel.reportBookOpened(book.bookId, catId, groupType.toString())
                navigateSafe(findNavController(),
                    R.id.nav_action_home_to_book, bundleOf("bookId" to book.bookId)
                )
            },
            onPremiumClickListener = {
            },
            onBookLikeClickListener = { book, isLiked ->
                viewModel.updateLikeStatus(book.bookId, isLiked)
            },
            onBannerCloseListener = {
                viewModel.hideBanner(it)
            },
            onPlayButtonClickListener = this::onPlayButtonClickListener,
            onReadButtonClickListener = this::onReadButtonClickListener,
            bookTileLayoutId = if (isRedesignV1Enabled) R.layout.list_item_book_tile_square_redesign_v1 else R.layout.list_item_book_tile_square,
            bookTileLargeLayoutId = R.layout.list_item_book_tile_large_square,
            isRedesignV1Enabled
        )

        return SectionAdapter(
            inflater,
            listOf(
                BookOfTheWeekSection.viewHolderFactory(sectionHelper),
                SearchSection.viewHolderFactory(sectionHelper),
                GiftSection.viewHolderFactory(sectionHelper),
                CategoriesSection.viewHolderFactory(sectionHelper),
                PremiumSection.viewHolderFactory {},
                PremiumWithBooksSection.viewHolderFactory(sectionHelper),
                BookGroupSection.viewHolderFactory(sectionHelper),
                EditorsChoiceSection.viewHolderFactory(sectionHelper),
                XmasSection.viewHolderFactory(sectionHelper),
                NewReleasesSection.viewHolderFactory(sectionHelper),
                TopThisWeekSection.viewHolderFactory(sectionHelper),
                FlingSeriesSection.viewHolderFactory(sectionHelper),
                IllustratedSection.viewHolderFactory(sectionHelper),
            ).toMap(),
            object : SectionBindListener {
                // Prefetches books for the bound section and the next two, clamped to the list
                // end. Example: position 4 of 6 sections loads 4 and 5; position 0 of 10 loads 0,
                // 1 and 2.
                override fun onBind(position: Int, sections: List<Section>) {
                    for (i in position..minOf(position + 2, sections.size - 1)) {
                        viewModel.loadBooksForSection(
                            sections[i],
                            "bind " + sections.map { it.key })
                    }
                }

                override fun onUnbind(section: Section) {

                }

            }
        )
    }

    /**
     * The buy dialog opens only when all three hold: the time balance is at most zero, the book is
     * not bought, and canPlayPremiumBooks is exactly false. A null value lets playback go ahead.
     */
    internal fun onPlayButtonClickListener(book: BookTileUi
    ) {
        if (viewModel.timeBalance.toTime() <= 0 && !book.isBought && viewModel.canPlayPremiumBooks.value == false) {
            openDialogBuyBook("no_time_left", book.bookId)
        } else {
            // Needs MainActivity as the host, because the player is taken from it.
            val player = (requireActivity() as MainActivity).player
            player.show("home", true, book.bookId, -1, player.isMiniPlayer())
        }
    }

    internal fun onReadButtonClickListener(bookTile: BookTileUi) {
        // Uses the same gate as play, but passes "home" as the dialog source.
        if (viewModel.timeBalance.toTime() <= 0 && !bookTile.isBought && viewModel.canPlayPremiumBooks.value == false) {
            openDialogBuyBook("home", bookTile.bookId)
        } else {
            val bundle = bundleOf("bookId" to bookTile.bookId, "sourceFrom" to "home")
            findNavController().navigate(R.id.nav_text_book, bundle)
        }
    }

    /**
     * showSingle with a fixed tag on the child fragment manager is used to show the dialog.
     */
    private fun openDialogBuyBook(source: String, bookId: String?) {
        BuyBookBottomSheetDialog.newInstance(
            source,
            "home",
            "home",
            "ads_ruining_vibe",
            BuyBookPage.Start,
            viewModel.isWheelDiscountEnableForOffer(),
            false,
            bookId
        ).showSingle(childFragmentManager, "BuyBookDialog")
    }

    private fun onSearchClicked() {
        analytics.log(AnalyticsEvent.HomeSearchClicked())
        analytics.log(AnalyticsEvent.SearchOpened("home"))
        navigateSafe(findNavController(),
            R.id.nav_search, bundleOf("query" to "search", "source" to "home")
        )
    }

    /**
     * The category id is sent as the search query, while onSearchClicked sends the literal
     * "search".
     */
    private fun onSearchCategoryClicked(catId: String) {
        analytics.log { AnalyticsEvent.HomeSearchClicked(catId) }
        analytics.log(AnalyticsEvent.SearchOpened("home"))
        navigateSafe(findNavController(),
            R.id.nav_search, bundleOf("query" to catId, "source" to "home")
        )
    }

    private fun updateRewardUi() {
        // A new gift exists when the first value returned by checkUnreceivedGift is above zero.
        // That value drives the icon and is captured by the click listener set in the same call.
        val hasNewGift = giftManager.checkUnreceivedGift().first > 0

        binding?.toolbarLayout?.menuRewards?.let {

            it.setImageResource(
                if (hasNewGift) R.drawable.ic_toolbar_rewards_new else R.drawable.ic_toolbar_rewards
            )
            it.setOnClickListener {
                analytics.log(AnalyticsEvent.GiftsProgressBarClicked(hasNewGift, "main"))
                RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards")
            }
        }
    }

    /**
     * Launched once from onCreate; runBookTileAnalytics runs only while the fragment is RESUMED
     * and restarts each time it resumes.
     */
    private fun startBookTileAnalytics() =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                runBookTileAnalytics(this@HomeFragment)
            }
        }
}
