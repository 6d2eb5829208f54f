/*
 * Drives a tabbed discovery screen: a horizontal strip of section tabs built from the view model's
 * section list, each tab showing one content layout (trends, new releases, authors, voice actors,
 * upcoming releases). Data flows one way, from DiscoverViewModel LiveData through observers into
 * per-section adapters: the two book catalogs get keyed book-group items, the author and actor
 * catalogs get header, group and spacer lists, and the upcoming list gets its items plus a
 * trailing null footer. Tab taps only call viewModel.setSelectedSection, and the sectionIndex
 * observer then updates tab highlight and layout visibility. Adapters live only as long as the
 * view, so nested scroll state is saved in onDestroyView and restored into the new adapters in
 * onCreateView. Adapters and tab views must exist before subscribeUi registers observers.
 */
package com.valdarix.fling.feature.discover.ui

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentDiscoverBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.feature.discover.adapter.DiscoverAuthorsCatalogAdapter
import com.valdarix.fling.feature.discover.adapter.DiscoverCatalogAdapter
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel.SectionType
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.soon.SoonFragment
import com.valdarix.fling.utils.LiveDataUtils
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DiscoverFragment : Hilt_DiscoverFragment() {
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    /**
     * Read once in onCreate to seed the selected section.
     */
    private val args: DiscoverFragmentArgs by navArgs()
    internal val viewModel: DiscoverViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can run later (the
     * delayed scroll in setSelectedSection, tab clicks) read it with safe calls so they do nothing
     * after the view is gone.
     */
    private var binding: FragmentDiscoverBinding? = null

    /**
     * Created fresh in every onCreateView and set to null in onDestroyView, so no adapter outlives
     * the view it feeds.
     */
    private var newCatalogAdapter: DiscoverCatalogAdapter? = null
    private var trendsCatalogAdapter: DiscoverCatalogAdapter? = null
    private var authorsCatalogAdapter: DiscoverAuthorsCatalogAdapter? = null
    private var actorsCatalogAdapter: DiscoverAuthorsCatalogAdapter? = null
    private var soonCatalogAdapter: SoonItemsAdapter? = null

    /**
     * Carry each catalog's nested scroll positions across a view destroy and recreate cycle:
     * filled in onDestroyView, applied to the new adapter in onCreateView and then cleared.
     */
    private var newAdapterNestedScrollState: HashMap<String, Parcelable?>? = null
    private var trendsAdapterNestedScrollState: HashMap<String, Parcelable?>? = null
    private var authorsAdapterNestedScrollState: HashMap<String, Parcelable?>? = null
    private var actorsAdapterNestedScrollState: HashMap<String, Parcelable?>? = null

    /**
     * One tab view per entry of viewModel.sections in the same order, so a tab's position, its tag
     * and the section index are the same number.
     */
    private var sectionViews: List<View> = emptyList()

    override val toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists; the value reaches the UI later, through buildSectionViews
        // and the sectionIndex observer.
        viewModel.setSelectedSection(args.positionSection)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentDiscoverBinding.inflate(inflater, container, false).also {
            binding = it
        }

        // New adapters for every view; the old ones were dropped in onDestroyView.
        newCatalogAdapter = createDiscoverCatalogAdapter()
        trendsCatalogAdapter = createDiscoverCatalogAdapter()
        authorsCatalogAdapter = createDiscoverAuthorsCatalogAdapter()
        actorsCatalogAdapter = createDiscoverAuthorsCatalogAdapter()
        soonCatalogAdapter = SoonItemsAdapter()

        // Saved state is applied to the new adapter before it is attached, then cleared so a later
        // recreation does not reapply an older snapshot.
        newAdapterNestedScrollState?.let {
            newCatalogAdapter?.restoreNestedState(it)
            newAdapterNestedScrollState = null
        }

        trendsAdapterNestedScrollState?.let {
            trendsCatalogAdapter?.restoreNestedState(it)
            trendsAdapterNestedScrollState = null
        }

        authorsAdapterNestedScrollState?.let {
            authorsCatalogAdapter?.restoreNestedState(it)
            authorsAdapterNestedScrollState = null
        }

        actorsAdapterNestedScrollState?.let {
            actorsCatalogAdapter?.restoreNestedState(it)
            actorsAdapterNestedScrollState = null
        }

        b.trendsLayout.adapter = trendsCatalogAdapter
        // With no item animator, in-place updates from updateOrAdd and reorders appear immediately
        // instead of being animated.
        b.trendsLayout.itemAnimator = null

        b.newReleasesLayout.adapter = newCatalogAdapter
        b.newReleasesLayout.itemAnimator = null

        b.authorsLayout.adapter = authorsCatalogAdapter
        b.authorsLayout.itemAnimator = null

        b.actorsLayout.adapter = actorsCatalogAdapter
        b.actorsLayout.itemAnimator = null

        b.soonLayout.adapter = soonCatalogAdapter
        // The empty state of the upcoming section offers a way back to the home destination.
        b.soonGetStartedButton.setOnClickListener {
            findNavController().navigate(R.id.nav_home)
        }

        // Only outside the redesign group do the two book catalogs get the 15 dp margin
        // decoration; redesign users get the adapters' own redesign layout instead.
        if (!remoteConfig.abTests.redesignV1Group.value) {
            b.trendsLayout.addItemDecoration(MarginItemDecoration(dpToPxInt(15), dpToPxInt(15), dpToPxInt(15), 1))
            b.newReleasesLayout.addItemDecoration(MarginItemDecoration(dpToPxInt(15), dpToPxInt(15), dpToPxInt(15), 1))
        }

        // Must run before subscribeUi, because the sectionIndex observer calls setSelectedSection,
        // which indexes into sectionViews.
        buildSectionViews(b)

        subscribeUi(soonCatalogAdapter, trendsCatalogAdapter, newCatalogAdapter, authorsCatalogAdapter, actorsCatalogAdapter, b)

        return b.root
    }

    /**
     * Shared by every tab; the tab's position comes from the Int tag set in buildSectionViews, and
     * a view without that tag is ignored.
     */
    private val sectionClickListener: (view: View) -> Unit = { view ->
        val index = view.tag as Int?
        if (index != null) {
            val s = viewModel.sections.getOrNull(index)

            // Scroll the tapped tab into view if it is partly hidden
            binding?.scrollViewSections?.apply {
                // view.left and view.right are positions inside the scrolled content, so
                // subtracting scrollX gives positions in the visible window, which are compared
                // with the scroll view's own bounds. Example: tab spans 400 to 520, scrollX is
                // 100, scroll view spans 0 to 360; the right edge becomes 420, which is past 360,
                // so it scrolls to 400.
                val leftViewEdge = view.left - this.scrollX
                val rightViewEdge = view.right - this.scrollX
                val leftVisibleEdge = this.left
                val rightVisibleEdge = this.right
                if (leftViewEdge < leftVisibleEdge || rightViewEdge > rightVisibleEdge)
                    this.smoothScrollTo(view.left, 0)
            }

            // Each known section logs its own tap event; a null or other section logs nothing but
            // is still selected below.
            when (s) {
                SectionType.New -> {
                    analytics.log(AnalyticsEvent.DiscoverNewReleasesClicked())
                }
                SectionType.Authors -> {
                    analytics.log(AnalyticsEvent.DiscoverAuthorsClicked())
                }
                SectionType.Trends -> {
                    analytics.log(AnalyticsEvent.DiscoverTrendingClicked())
                }
                SectionType.VoiceActors -> {
                    analytics.log(AnalyticsEvent.DiscoverVoiceActorsClicked())
                }
                SectionType.Future -> {
                    analytics.log(AnalyticsEvent.DiscoverSoonClicked())
                }
                else -> { }
            }
            // Selection goes through the view model; tab highlight and visible layout change only
            // when the sectionIndex observer fires.
            viewModel.setSelectedSection(index)
        }
    }

    private fun buildSectionViews(b: FragmentDiscoverBinding) {
        val sections = viewModel.sections
        // Inflated with the root as parent so layout params are resolved, but not attached until
        // the forEach below.
        sectionViews = sections.mapIndexed { index, sectionType  ->
            layoutInflater.inflate(R.layout.list_item_discover_section, b.root, false)
                    .also {
                        (it as TextView).text = getString(sectionType.titleRes)
                        // Generated ids keep the tab views distinct inside the same container.
                        it.id = View.generateViewId()
                        // The index stored here is what sectionClickListener reads back.
                        it.tag = index
                        it.setOnClickListener(sectionClickListener)
                    }
        }

        sectionViews.forEach { b.discoverSections.addView(it) }
        // Applies the current selection at once, falling back to the first tab while sectionIndex
        // has no value yet.
        setSelectedSection(viewModel.sectionIndex.value ?: 0)
    }

    private fun subscribeUi(soonCatalogAdapter: SoonItemsAdapter?, trendsCatalogAdapter: DiscoverCatalogAdapter?, newCatalogAdapter: DiscoverCatalogAdapter?, authorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, actorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, b: FragmentDiscoverBinding) {
        viewModel.sectionIndex.observe(viewLifecycleOwner) {
            setSelectedSection(it)
        }

        // Each upcoming book's id is handed to the view model so buildInfoString can later read an
        // author name back with getTextAuthorName.
        viewModel.soonBookList.observe(viewLifecycleOwner) { soonItems ->
            soonItems.forEach {
                viewModel.saveTextAuthorName(it.id)
            }

            // isLoading is left null here, so this call always hides the empty view and the
            // progress bar; it shows the list only when there is at least one item. The empty view
            // appears only when a caller passes isLoading = false with an empty list.
            changeUiState(binding = b, isNotEmptySoonItems = soonItems.isNotEmpty())
            // Trailing null renders the empty footer item
            soonCatalogAdapter?.let {
                // The items setter calls notifyDataSetChanged, so the whole list is rebound on
                // every emission.
                it.items = soonItems + listOf(null)
            }
        }
        // The per-section catalog observers are only registered once sectionBooks has emitted.
        viewModel.sectionBooks.observe(viewLifecycleOwner) {
            subscribeAdapterItems(trendsCatalogAdapter, newCatalogAdapter, authorsCatalogAdapter, actorsCatalogAdapter)
        }

        // collectUiState runs while the view is at least STARTED; it is cancelled on stop and
        // started again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUiState(binding = b)
            }
        }
    }

    private var oldValue: List<BookGroup> = listOf()

    private fun subscribeAdapterItems(trendsCatalogAdapter: DiscoverCatalogAdapter?, newCatalogAdapter: DiscoverCatalogAdapter?, authorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, actorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?) {
        viewModel.collections.observe(viewLifecycleOwner) {
            onMainAdapterDataChanged(trendsCatalogAdapter, newCatalogAdapter)
        }
        // The last delivered value is kept in the view model, which outlives the view. An equal
        // value is rebuilt only when the adapter is empty, as after the view is recreated with a
        // fresh adapter; an unchanged value with a filled adapter is skipped.
        viewModel.categorizedBooks.observe(viewLifecycleOwner) { newData->
            if (viewModel.oldValueCategorizedBooks == newData) {
                if (trendsCatalogAdapter?.items?.size == 0) {
                    viewModel.oldValueCategorizedBooks = newData
                    onMainAdapterDataChanged(trendsCatalogAdapter, newCatalogAdapter, section = SectionType.Trends)
                }
            } else {
                viewModel.oldValueCategorizedBooks = newData
                onMainAdapterDataChanged(trendsCatalogAdapter, newCatalogAdapter, section = SectionType.Trends)
            }
        }
        viewModel.categorizedNewBooks.observe(viewLifecycleOwner) { newData ->
            if (viewModel.oldValueCategorizedNewBooks == newData) {
                if (newCatalogAdapter?.items?.size == 0) {
                    viewModel.oldValueCategorizedNewBooks = newData
                    onMainAdapterDataChanged(trendsCatalogAdapter, newCatalogAdapter, section = SectionType.New)
                }
            } else {
                viewModel.oldValueCategorizedNewBooks = newData
                onMainAdapterDataChanged(trendsCatalogAdapter, newCatalogAdapter, section = SectionType.New)
            }
            oldValue = newData
        }
        viewModel.categorizedAuthorBooks.observe(viewLifecycleOwner) { newData ->
            if (viewModel.oldValueCategorizedAuthorBooks == newData) {
                if (authorsCatalogAdapter?.items?.size == 0) {
                    viewModel.oldValueCategorizedAuthorBooks = newData
                    onAuthorAdapterDataChanged(authorsCatalogAdapter, actorsCatalogAdapter, section = SectionType.Authors)
                }
            } else {
                viewModel.oldValueCategorizedAuthorBooks = newData
                onAuthorAdapterDataChanged(authorsCatalogAdapter, actorsCatalogAdapter, section = SectionType.Authors)
            }
        }
        viewModel.categorizedActorsBooks.observe(viewLifecycleOwner) { newData ->
            if (viewModel.oldValueCategorizedActorsBooks == newData) {
                if (actorsCatalogAdapter?.items?.size == 0) {
                    viewModel.oldValueCategorizedActorsBooks = newData
                    onAuthorAdapterDataChanged(authorsCatalogAdapter, actorsCatalogAdapter, section = SectionType.VoiceActors)
                }
            } else {
                viewModel.oldValueCategorizedActorsBooks = newData
                onAuthorAdapterDataChanged(authorsCatalogAdapter, actorsCatalogAdapter, section = SectionType.VoiceActors)
            }
        }
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->

        }
    }

    private fun onMainAdapterDataChanged(trendsCatalogAdapter: DiscoverCatalogAdapter?, newCatalogAdapter: DiscoverCatalogAdapter?, section: SectionType? = null) {
        // Only New reads categorizedNewBooks; Trends or no section reads categorizedBooks.
        val categorizedBooks = if (section == SectionType.New) viewModel.categorizedNewBooks else viewModel.categorizedBooks

        // Both sources are checked through LiveDataUtils.eachHasValue first; the !! reads below
        // rely on that check.
        if (LiveDataUtils.eachHasValue(categorizedBooks, viewModel.collections)) {
            val oldCategorizedBooks = categorizedBooks.value!!

            // Groups with no books are dropped, so they never become rows.
            val oldCategorizedBooksNotEmpty = oldCategorizedBooks.filter { it.books.isNotEmpty() }

            val collections = viewModel.collections.value?.collections!!
            // Selected categories first
            val categories = oldCategorizedBooksNotEmpty.sortedBy {
                // sortedBy on a Boolean puts false before true, so ids found in
                // idSelectedCategories (key false) come first; the sort is stable, so each part
                // keeps its original order. Example: A, B, C with C selected gives keys true,
                // true, false and the order C, A, B. A null idSelectedCategories throws at the !!.
                viewModel.collections.value?.idSelectedCategories?.contains(it.id)!!.not()
            }

            buildMainAdapterData(trendsCatalogAdapter, newCatalogAdapter, MainAdapterInputData(collections, categories), section)
        }
    }

    private fun onAuthorAdapterDataChanged(authorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, actorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, section: SectionType? = null) {
        // Authors reads categorizedAuthorBooks; any other section, including VoiceActors and null,
        // reads categorizedActorsBooks.
        val categorizedBooks = if (section == SectionType.Authors) viewModel.categorizedAuthorBooks else viewModel.categorizedActorsBooks

        if (LiveDataUtils.eachHasValue(categorizedBooks, viewModel.collections)) {
            val oldCategorizedBooks = categorizedBooks.value!!
            val oldCategorizedBooksNotEmpty = oldCategorizedBooks.filter { it.books.isNotEmpty() }
            // Selected categories first
            val categories = oldCategorizedBooksNotEmpty.sortedBy {
                // Same stable ordering as the main catalogs: groups whose id is in
                // idSelectedCategories move to the front.
                viewModel.collections.value?.idSelectedCategories?.contains(it.id)!!.not()
            }
            buildAuthorAdapterData(authorsCatalogAdapter, actorsCatalogAdapter,AuthorAdapterInputData(categories), section)
        }
    }

    /**
     * Bundles the collections with the filtered, ordered groups for buildMainAdapterData.
     */
    class MainAdapterInputData(
        val collections: List<CollectionWithBooks>,
        val categories: List<BookGroup>
    )

    /**
     * Bundles the filtered, ordered author or actor groups for buildAuthorAdapterData.
     */
    class AuthorAdapterInputData(
        val categories: List<AuthorBooksGroup>
    )

    /**
     * Each group becomes an item keyed "category_<id>" and is passed to updateOrAdd on the adapter
     * chosen by section. The `else -> return` leaves the whole function, not just one loop pass.
     * This function only adds or updates items; it removes nothing itself.
     */
    private fun buildMainAdapterData(trendsCatalogAdapter: DiscoverCatalogAdapter?, newCatalogAdapter: DiscoverCatalogAdapter?, data: MainAdapterInputData, section: SectionType? = null) {

        data.categories.forEachIndexed { index, bookGroup ->
            // View type 2: book group
            DiscoverCatalogAdapter.Item("category_${bookGroup.id}", 2, bookGroup)
                .also { item ->
                    when (section) {
                        SectionType.Trends -> trendsCatalogAdapter?.items?.updateOrAdd(item)
                        SectionType.New -> newCatalogAdapter?.items?.updateOrAdd(item)
                        else -> return
                    }
                }
        }
        // View type 1: empty spacer
        DiscoverCatalogAdapter.Item("category_empty", 1, 500)
            .also { item ->
                when (section) {
                    SectionType.Trends -> trendsCatalogAdapter?.items?.updateOrAdd(item)
                    SectionType.New -> newCatalogAdapter?.items?.updateOrAdd(item)
                    else -> return
                }
            }
    }

    private fun buildAuthorAdapterData(authorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, actorsCatalogAdapter: DiscoverAuthorsCatalogAdapter?, data: AuthorAdapterInputData, section: SectionType? = null) {
        // The full list is built first and then compared with the adapter's current keys, so it
        // can decide between in-place updates and a reorder.
        val combined = mutableListOf<DiscoverAuthorsCatalogAdapter.Item>()
        val categories = data.categories
        // The "my" header goes at the top whenever at least one group is followed, with its text
        // picked by Authors versus any other section.
        if (categories.any { it.followed }) { //add MyCatalog section
            // View type 0: section header
            DiscoverAuthorsCatalogAdapter.Item(
                    "category_my_authors",
                    0,
                    getString(if (section == SectionType.Authors) R.string.discover_screen_text_my_authors else R.string.discover_screen_text_my_actors)
            ).also {
                combined.add(it)
            }
        }
        // The "popular" header goes once, right before the first group that is not followed.
        // Example: followed F1, then N1 and N2 gives my header, F1, popular header, N1, N2,
        // spacer.
        var popularAdded = false
        data.categories.forEachIndexed { index, bookGroup ->
            if (!popularAdded && !bookGroup.followed) {
                DiscoverAuthorsCatalogAdapter.Item(
                        "category_popular_authors",
                        0,
                        getString(if (section == SectionType.Authors) R.string.discover_screen_text_popular_authors else R.string.discover_screen_text_popular_actors)
                ).also {
                    combined.add(it)
                    popularAdded = true
                }
            }

            // View type 2: author book group
            DiscoverAuthorsCatalogAdapter.Item(
                    "category_${bookGroup.id}",
                    2,
                    bookGroup
            ).also {
                combined.add(it)
            }
        }
        // View type 1: empty spacer
        DiscoverAuthorsCatalogAdapter.Item("category_empty", 1, 200)
                .also {
                    combined.add(it)
                }

        // Any section other than Authors or VoiceActors discards the built list.
        val adapter = when (section) {
            SectionType.Authors -> authorsCatalogAdapter
            SectionType.VoiceActors -> actorsCatalogAdapter
            else -> return
        }


        if (adapter != null) {
            // oldIds holds the keys of the list just built and newIds the keys now in the adapter.
            // Equal key sequences mean only contents may differ, so each item is updated in place;
            // any other difference hands the whole list to tryToChangeOrder.
            val oldIds = combined.map { it.key }
            val newIds = adapter.items.getAll().map { it.key }
            if (oldIds == newIds) { // no order change
                combined.forEach {
                    adapter.items.updateOrAdd(it)
                }
            } else {
                adapter.items.tryToChangeOrder(combined)
            }
        }
    }

    /**
     * Each flag is nullable, and null counts as neither true nor false. The empty view shows only
     * for isNotEmptySoonItems false with isLoading false, the list only for isNotEmptySoonItems
     * true, and the progress bar only for isLoading true. Example: (isLoading = false,
     * isNotEmptySoonItems = false) shows just the empty view.
     */
    internal fun changeUiState(
        binding: FragmentDiscoverBinding,
        isLoading: Boolean? = null,
        isNotEmptySoonItems: Boolean? = null) {
        val b = binding
        // Stays null when isNotEmptySoonItems is null, which keeps the empty view hidden.
        val isEmptySoon = isNotEmptySoonItems?.let { !isNotEmptySoonItems }
        if (isEmptySoon == true && isLoading == false) {
            b.soonEmpty.visibility = View.VISIBLE
        } else {
            b.soonEmpty.visibility = View.GONE
        }

        if (isNotEmptySoonItems == true) {
            b.soonLayout.visibility = View.VISIBLE
        } else {
            b.soonLayout.visibility = View.GONE
        }

        if (isLoading == true) {
            b.soonLoadingProgress.visibility = View.VISIBLE
        } else {
            b.soonLoadingProgress.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Scroll state has to be read while the adapters still exist, before they are set to null
        // below.
        newAdapterNestedScrollState = newCatalogAdapter?.nestedState
        trendsAdapterNestedScrollState = trendsCatalogAdapter?.nestedState
        actorsAdapterNestedScrollState = actorsCatalogAdapter?.nestedState
        authorsAdapterNestedScrollState = authorsCatalogAdapter?.nestedState
        super.onDestroyView()
        binding = null
        newCatalogAdapter = null
        trendsCatalogAdapter = null
        actorsCatalogAdapter = null
        authorsCatalogAdapter = null
        soonCatalogAdapter = null
    }

    /**
     * Clears every tab highlight and hides every content layout, then highlights the tab and shows
     * the layout at index. The layout list order here has to match the order of
     * viewModel.sections, because one index drives both.
     */
    private fun setSelectedSection(index: Int) {
        val b = binding
        val contentLayouts = listOf(
                b?.trendsLayout, b?.newReleasesLayout, b?.authorsLayout, b?.actorsLayout, b?.soon
        )

        sectionViews.forEach {
            it.isSelected = false
        }
        // An out-of-range index leaves no tab highlighted.
        if (sectionViews.size > index && index >= 0) sectionViews[index].isSelected = true

        contentLayouts.forEach {
            // INVISIBLE rather than GONE keeps the hidden layouts' space in the layout.
            it?.visibility = View.INVISIBLE
        }

        // Runs 100 ms later on the looper of the calling thread and reads binding again then, so
        // nothing happens if the view was destroyed in between; the edge test matches the one in
        // sectionClickListener.
        Handler().postDelayed({
            binding?.scrollViewSections?.apply {
                val view = sectionViews.getOrNull(index) ?: return@apply
                val leftViewEdge = view.left - this.scrollX
                val rightViewEdge = view.right - this.scrollX
                val leftVisibleEdge = this.left
                val rightVisibleEdge = this.right

                if (leftViewEdge < leftVisibleEdge || rightViewEdge > rightVisibleEdge)
                    this.smoothScrollTo(view.left, 0)
            }
        }, 100)

        // getOrNull means an index with no matching layout leaves every layout hidden.
        contentLayouts.getOrNull(index).apply {
            this?.visibility = View.VISIBLE
        }
    }

    private fun createDiscoverCatalogAdapter(): DiscoverCatalogAdapter {
        // The analytics source is "discover_newreleases" only while New is selected, and
        // "discover_trending" otherwise, including when no section is selected. It then opens the
        // category screen with the id and group type.
        val onCategoryClicked: (catId: String, groupType: BookGroupType) -> Unit =
                { catId: String, groupType: BookGroupType ->
                    val sectionType = viewModel.selectedSection
                    val c = if (sectionType == SectionType.New) {
                        "discover_newreleases"
                    } else {
                        "discover_trending"
                    }
                    analytics.log(AnalyticsEvent.CollectionOpened(c, catId, groupType.name, getUserSegment(appLocalStorage)))
                    navigateSafe(
                            findNavController(),
                            R.id.nav_action_discover_to_category,
                            bundleOf(
                                    "categoryId" to catId,
                                    "groupType" to groupType
                            )
                    )
                }
        // Logs the tile tap with the same source rule, then opens the book screen with only the
        // book id.
        val onBookTileClicked: (bookTile: BookTileUi, bookGroupId: String, BookGroupType) -> Unit =
                { bookTile, bookGroupId, bookGroupType ->
                    val sectionType = viewModel.selectedSection
                    val c = if (sectionType == SectionType.New) {
                        "discover_newreleases"
                    } else {
                        "discover_trending"
                    }
                    analytics.log(logBookTileClick(c, bookTile, bookGroupId, bookGroupType, this))
                    navigateSafe(
                            findNavController(),
                            R.id.nav_action_discover_to_book,
                            bundleOf(
                                    "bookId" to bookTile.bookId
                            )
                    )
                }
        // Logs like or unlike under the same source rule, then passes the new state to the view
        // model.
        val onLikeButtonClicked: (bookTile: BookTileUi, liked: Boolean) -> Unit =
                { bookTile, liked ->
                    val sectionType = viewModel.selectedSection
                    val c = if (sectionType == SectionType.New) {
                        "discover_newreleases"
                    } else {
                        "discover_trending"
                    }

                    if (liked) {
                        analytics.log(logBookTileLike(c, bookTile))
                    } else {
                        analytics.log(logBookTileUnlike(c, bookTile))
                    }
                    viewModel.updateLikeStatus(bookTile.bookId, liked)
                }

        // The redesign flag picks the tile layout and is also passed on, so both catalogs built
        // here use the same variant.
        return DiscoverCatalogAdapter(
                onCategoryClicked,
                onBookTileClicked,
                onLikeButtonClicked,
                if (remoteConfig.abTests.redesignV1Group.value)
                    R.layout.list_item_book_tile_square_redesign_v1
                else R.layout.list_item_book_tile_square,
                remoteConfig.abTests.redesignV1Group.value
        )
    }

    private fun createDiscoverAuthorsCatalogAdapter(): DiscoverAuthorsCatalogAdapter {
        // Logs the author or actor tap with its followed state and opens the author screen by id.
        val onCategoryClicked: (authorId: String, name: String, isAuthor: Boolean, followed: Boolean) -> Unit =
                { authorId: String, name: String, isAuthor: Boolean, followed: Boolean ->
                    analytics.log(logAuthorClick(isAuthor, name, followed))
                    navigateSafe(
                            findNavController(),
                            R.id.nav_action_discover_to_author,
                            bundleOf(
                                    "authorId" to authorId
                            )
                    )
                }
        // The source is "discover_authors" only while Authors is selected; any other selection,
        // including null, counts as voice actors.
        val onBookTileClicked: (bookTile: BookTileUi, bookGroupId: String, BookGroupType) -> Unit =
                { bookTile, bookGroupId, bookGroupType ->
                    val sectionType = viewModel.selectedSection
                    val c = if (sectionType == SectionType.Authors) {
                        "discover_authors"
                    } else {
                        "discover_voiceactors"
                    }
                    analytics.log(logAuthorBookTileClick(c, bookTile, bookGroupId, bookGroupType, this))
                    navigateSafe(
                            findNavController(),
                            R.id.nav_action_discover_to_book,
                            bundleOf(
                                    "bookId" to bookTile.bookId
                            )
                    )
                }
        // Logs like or unlike under the same authors versus voice actors rule, then updates the
        // like state through the view model.
        val onLikeButtonClicked: (bookTile: BookTileUi, liked: Boolean) -> Unit =
                { bookTile, liked ->
                    val sectionType = viewModel.selectedSection
                    val c = if (sectionType == SectionType.Authors) {
                        "discover_authors"
                    } else {
                        "discover_voiceactors"
                    }
                    if (liked) {
                        analytics.log(logAuthorBookTileLike(c, bookTile))
                    } else {
                        analytics.log(logAuthorBookTileUnlike(c, bookTile))
                    }
                    viewModel.updateLikeStatus(bookTile.bookId, liked)
                }

        return DiscoverAuthorsCatalogAdapter(
                onCategoryClicked,
                onBookTileClicked,
                onLikeButtonClicked,
                if (remoteConfig.abTests.redesignV1Group.value)
                    R.layout.list_item_book_tile_square_redesign_v1
                else R.layout.list_item_book_tile_square,
                remoteConfig.abTests.redesignV1Group.value
        )
    }

    /**
     * Shows the "added to liked" snackbar on the root view, anchored to the given view so it
     * appears next to it.
     */
    private fun showFavoriteHint(view: View) {
        FlingSnackpub
                .make(
                    view = view.rootView,
                    colorScheme = FlingSnackpub.ColorScheme.Purple,
                    message = getString(R.string.discover_screen_snack_book_to_liked),
                    duration = -1,
                    bottomPaddingDp = 10
                )
                .apply {
                    anchorView = view
                }
                .show()
    }

    /**
     * Matches book tiles by bookId for identity and by == for contents.
     */
    companion object DiffSoonCallback : DiffUtil.ItemCallback<BookTileUi>() {

        override fun areItemsTheSame(oldItem: BookTileUi, newItem: BookTileUi): Boolean {
            return oldItem.bookId == newItem.bookId
        }

        override fun areContentsTheSame(oldItem: BookTileUi, newItem: BookTileUi): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Reports the upcoming-book subscription toggle; unlike the other calls, this one passes the
     * event to analytics.log through a lambda.
     */
    private fun reportSubscribed(bookId: String, subscribed: Boolean) {
        analytics.log { AnalyticsEvent.VoiceActingSubscription(bookId = bookId, subscribed = subscribed) }
    }

    /**
     * Inner so it can reach the fragment's layoutInflater, resources, viewModel and analytics; it
     * is built in onCreateView, when resources are available.
     */
    inner class SoonItemsAdapter
    : RecyclerView.Adapter<SoonFragment.VH>() {
        // Indexed by Calendar.MONTH, which starts at 0 for January, so the array has to begin with
        // January and hold twelve entries.
        val monthNames = resources.getStringArray(R.array.month_short_name)
        // A single Calendar is reused for every bind, so binds read the day and month right after
        // setting its time.
        private val calendar = Calendar.getInstance()

        // A null entry is bound as the footer row instead of a book.
        var items: List<BookWithBookmark?> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SoonFragment.VH {
            val v: View = layoutInflater.inflate(R.layout.list_item_soon, parent, false)

            // Set once per view holder; the book comes from the itemView tag set in
            // onBindViewHolder, and a click does nothing when the tag is not a BookWithBookmark.
            v.setOnClickListener {
                val item = it.tag as? BookWithBookmark ?: return@setOnClickListener
                analytics.log(logSoonItemClick(item, this@DiscoverFragment))
                navigateSafe(
                        findNavController(),
                        R.id.nav_action_discover_to_bookSoonFragment,
                        bundleOf("bookId" to item.id))
            }

            return SoonFragment.VH(v)
        }

        // Joins "by <author>" (when the view model has a name for the id) and the first localized
        // tag, capitalised, with "・". Example: author "Author" and tags ["romance"] give "by
        // Author・Romance"; with neither the result is empty and the row hides its tag text.
        private fun buildInfoString(bookModel: BookWithBookmark): String {
            val items: MutableList<String> = arrayListOf()

            viewModel.getTextAuthorName(bookModel.id)?.also { author ->
                items.add("by $author")
            }

            if (bookModel.localizedTags.isNotEmpty())
                items.add(bookModel.localizedTags.first().capitalize())

            return items.joinToString(separator = "・")
        }

        override fun onBindViewHolder(
            h: SoonFragment.VH,
            position: Int
        ) {
            val item = items[position]

            if (item == null) {
                h.emptyView.visibility = View.VISIBLE
                h.mainView.visibility = View.GONE
            } else {
                h.emptyView.visibility = View.GONE
                h.mainView.visibility = View.VISIBLE

                // A missing release date falls back to the current date.
                val date = item.releaseDate?.toDate() ?: Date()
                calendar.time = date
                h.day.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
                h.month.text = monthNames[calendar.get(Calendar.MONTH)]

                h.title.text = item.title
                h.info.text = item.info

                buildInfoString(item).let {
                    if (it.isNotEmpty()) {
                        h.tagText.visibility = View.VISIBLE
                        h.tagText.text = it
                    } else {
                        h.tagText.visibility = View.GONE
                    }
                }

                h.itemView.tag = item

                // The bell icon is chosen from bookmark.liked each time the row is bound.
                h.subscribe.setImageResource(
                    if (item.bookmark.liked)
                        R.drawable.ic_soon_bell_filled
                    else R.drawable.ic_soon_bell
                )

                // The listener captures the position as of this bind, and that position is what
                // the view model toggles.
                h.subscribe.setOnClickListener { view ->
                    onSubscribeClicked(this@DiscoverFragment, position, item, this, view)
                }

                h.image.loadImage(item.imageRef)

                h.spicinessLevel.setActiveCountSpicy(item.spiceLevel)
            }
        }

        // Toggles the subscription in the view model by position. A new subscription shows the
        // liked hint anchored to the library item of the bottom navigation, and the hint is
        // skipped if that item is not found. The toggle is always reported, then the row is
        // rebound so its bell icon is redrawn.
        private fun onSubscribeClicked(
            fragment: DiscoverFragment,
            position: Int,
            item: BookWithBookmark,
            adapter: SoonItemsAdapter,
            view: View
        ) {
            val subscribed = fragment.viewModel.onBookSubscribeToggle(position)
            if (subscribed) {
                fragment.requireActivity().findViewById<View>(R.id.nav_view).findViewById<View>(R.id.nav_library)?.let { actionView ->
                    fragment.showFavoriteHint(actionView)
                }
            }
            fragment.reportSubscribed(item.id, subscribed)
            adapter.notifyItemChanged(position)
        }

        override fun getItemCount(): Int = items.size
    }
}
