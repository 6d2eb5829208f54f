/*
 * Shows one book category or collection: in onCreate it subscribes to the view model's open events
 * and asks the view model to load the group named by the navigation args, unless it is already
 * loaded. Each view creation builds a tile adapter whose layout follows a remote-config A/B flag,
 * plus a scroll listener that moves the header image and fades in the toolbar title. Each
 * bookGroup emission fills in the title, description and an app-type-specific header image, then
 * hands the tiles to the adapter. A load error shows a snackbar whose retry runs the same load
 * check. Back and up navigation both log a CollectionBackClicked event.
 */
package com.valdarix.fling.ui.home

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentCategoryBookBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.fragment.OnBackPressedFragment
import com.valdarix.fling.utils.AdaptiveSpacingItemDecoration
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CategoryBooksFragment : Hilt_CategoryBooksFragment(), OnBackPressedFragment {
    private val viewModel: CategoryBooksViewModel by viewModels()

    private val args: CategoryBooksFragmentArgs by navArgs()

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    @Inject
    lateinit var analytics: FlingAnalitycs

    /**
     * Created anew in every onCreateView; it stays null until the first view exists.
     */
    private var adapter: BookTilesAdapter? = null

    /**
     * Set inside onCreateView; the toolbar getter returns null until then.
     */
    private var binding: FragmentCategoryBookBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on the fragment's lifecycle, not the view's, yet collects only while STARTED, which
        // comes after onCreateView, so requireView has a view to return; collection stops on stop
        // and restarts on each start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.openEvent.collect {
                    when (it) {
                        BookTilesGroupViewModel.ErrorOpen ->
                            FlingSnackbar(requireView()).showError(getString(R.string.snack_failed_to_load_data))
                    }
                }
            }
        }
        // Called here rather than in onCreateView so that recreating the view from the back stack
        // does not start a new load; isNotLoaded also guards the view model retained across
        // configuration changes.
        checkDataIsLoaded()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentCategoryBookBinding.inflate(inflater, container, false)
        with(b) {
            binding = this
            if (Clone.appType == AppType.RICH_NOVEL) {
                // The mask 0x00ffffff clears the alpha byte, so the gradient runs from fully
                // transparent primaryDark at the top to opaque primaryDark at the bottom, blending
                // the header image into the background.
                caterogyImageGradient.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        resources.getColor(R.color.primaryDark) and 0x00ffffff,
                        resources.getColor(R.color.primaryDark)
                    )
                )
                caterogyImageGradient.visibility = View.VISIBLE
            }
            toolbar.freeBalanceFragmentContainerView.visibility = View.GONE
            // The flag is read once per view creation; a change applies only to the next view.
            val resId = if (remoteConfig.abTests.redesignV1Group.value) {
                R.layout.list_item_book_tile_collection_redesign_v1
            } else {
                R.layout.list_item_book_tile_collection
            }
            adapter = BookTilesAdapter(resId, false)
                .also {
                    it.clickListener = ::onBookClicked
                    // Likes go straight to the view model by bookId; the adapter is not updated
                    // here.
                    it.likeClickListener = { book, isLiked ->
                        viewModel.updateBookLikeStatus(book.bookId, isLiked)
                    }
                }
            categoryBooksRecycler.addItemDecoration(
                AdaptiveSpacingItemDecoration(dpToPxInt(15), false)
            )
            categoryBooksRecycler.adapter = adapter
            categoryBooksRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Cumulative scroll distance. The header moves 1.1 px per scrolled pixel,
                    // slightly faster than the list; with a 300 px header, an offset of 100 gives
                    // title alpha 100/300*1.5 = 0.5, reaching 1 at 200.
                    val offset = recyclerView.computeVerticalScrollOffset()
                    categoryImageLayout.translationY = -offset * 1.1f
                    categoryTitleToolbar.alpha = (
                        offset.toFloat() / categoryImageLayout.height * 1.5f
                        ).coerceIn(0f, 1f)
                }
            })
        }

        // Bound to viewLifecycleOwner, so each new view registers fresh observers and they are
        // dropped when the view is destroyed.
        viewModel.bookGroup.observe(viewLifecycleOwner) { bookGroup ->
            viewModel.checkHideBanners()
            val categoryId = bookGroup.id
            with(b) {
                // The id "flingseries" shows a localized string instead of the group's own title.
                categoryTitle.text = when (categoryId) {
                    "flingseries" -> {
                        getString(R.string.text_fling_series)
                    }
                    else -> {
                        bookGroup.title
                    }
                }
                categoryDescription.apply {
                    // A null or empty description hides the view; otherwise it is shown with that
                    // text.
                    bookGroup.description
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let {
                            visibility = View.VISIBLE
                            text = it
                        } ?: run { visibility = View.GONE }
                }
                when (Clone.appType) {
                    AppType.MOONLIT -> {
                        // MOONLIT uses the group's image only for "editorschoice"; every other
                        // category gets the bundled bg_category drawable, and Glide loads either
                        // one.
                        val catImage =
                            if (categoryId == "editorschoice") {
                                bookGroup.imageRef
                            } else {
                                R.drawable.bg_category
                            }
                        Glide.with(categoryImage.context)
                            .load(catImage)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(categoryImage)
                    }
                    AppType.NOIRLIT,
                    AppType.DEFAULT,
                    AppType.RICH_NOVEL -> {
                        Glide.with(categoryImage.context)
                            .load(bookGroup.imageRef)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(categoryImage)
                    }
                    // These app types leave the header image as laid out.
                    AppType.LOVELLA,
                    AppType.AMORA,
                    AppType.LOVELIT -> Unit
                }
            }
            adapter?.submitList(bookGroup.bookTileList)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            val snackBar = FlingSnackbar(requireView())
            val errMessage = getString(R.string.snack_failed_to_load_data)
            // The retry action goes through checkDataIsLoaded, so it reloads only while the view
            // model still reports nothing loaded.
            snackBar.showError(errMessage) { checkDataIsLoaded() }
        }

        return b.root
    }

    /**
     * Only logs the event; it does not navigate on its own.
     */
    override fun onBackPressed() {
        analytics.logEvent(
            AnalyticsEvent.CollectionBackClicked(
                collectionId = args.categoryId,
                collectionType = args.groupType.name,
                segment = getUserSegment(appLocalStorage),
            )
        )
    }

    override fun onBarNavigationUp() {
        analytics.logEvent(
            AnalyticsEvent.CollectionBackClicked(
                collectionId = args.categoryId,
                collectionType = args.groupType.name,
                segment = getUserSegment(appLocalStorage),
            )
        )
        // Logging happens first, then the default up navigation runs.
        super.onBarNavigationUp()
    }

    private fun onBookClicked(book: BookTileUi) {
        // The click is reported with the group type before navigating; the destination receives
        // the id under the bundle key "bookId".
        viewModel.reportBookClicked(book, args.groupType)
        findNavController().navigateSafe(
            R.id.nav_action_category_to_book,
            bundleOf("bookId" to book.bookId)
        )
    }

    private fun checkDataIsLoaded() {
        // Uses the categoryId and groupType from the navigation args, so the same fragment serves
        // any category type.
        if (viewModel.isNotLoaded()) {
            viewModel.load(args.groupType, args.categoryId)
        }
    }

    override val toolbar: Toolbar?
        get() = binding?.toolbar?.root
}
