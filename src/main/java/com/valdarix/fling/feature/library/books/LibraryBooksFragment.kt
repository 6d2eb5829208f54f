/*
 * Shows the user's library books as a list of sections inside a parent fragment and shares that
 * parent's LibraryViewModel. onCreateView inflates the binding and wires up the adapter and the
 * placeholder button. onViewCreated then observes the sections state, which switches between the
 * loader, the list and the placeholder and feeds the adapter. Adapter callbacks log analytics
 * events and either navigate to a collection or book screen or pass like toggles to the view
 * model.
 */
package com.valdarix.fling.feature.library.books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentLibraryBooksBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.library.LibraryViewModel
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LibraryBooksFragment : Hilt_LibraryBooksFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Set in onCreateView and read through let in onViewCreated, so observation starts only once
     * the layout has been inflated.
     */
    private var binding: FragmentLibraryBooksBinding? = null
    private var adapter: LibraryBooksAdapter? = null
    /**
     * The view model is resolved lazily on first access, and requireParentFragment throws if this
     * fragment is not hosted inside another fragment.
     */
    private val viewModel by viewModels<LibraryViewModel>(
        ownerProducer = { requireParentFragment() } // viewModel is shared with the parent fragment
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLibraryBooksBinding.inflate(inflater, container, false)
        // setupUI runs before the view is returned, so the adapter exists before any state can
        // call submitList.
        setupUI(binding!!)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { subscribeUi(it) }
    }

    private fun setupUI(b: FragmentLibraryBooksBinding) {
        adapter = createLibraryBooksAdapter()

        // Spaces the section rows apart by 75 dp, converted to pixels for the current screen
        // density.
        b.rvLibrarySections.addItemDecoration(
            MarginItemDecoration(divider = 75.dpToPxInt(), orientation = 1)
        )
        b.rvLibrarySections.adapter = adapter

        b.libraryBooksPlaceholder.libraryGetStartedButton.setOnClickListener {
            analytics.log(AnalyticsEvent.MyBooksGetStartedClick())
            findNavController().navigate(R.id.nav_home)
        }
    }

    private fun subscribeUi(b: FragmentLibraryBooksBinding) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // shared view model keeps its state.
        viewModel.libraryBooksSectionsState.observe(viewLifecycleOwner) { state ->
            parseLibrarySectionsState(b, state)
        }
    }

    private fun parseLibrarySectionsState(
        b: FragmentLibraryBooksBinding,
        state: LibraryBooksUiState
    ) {
        when (state) {
            is LibraryBooksUiState.Loading -> showUiOfState(b, isLoading = true)
            is LibraryBooksUiState.Success -> {
                val sections = state.sections
                // An empty section list counts as success but shows the placeholder in place of
                // the list.
                showUiOfState(
                    b,
                    isSuccess = true,
                    isShowPlaceholder = sections.isEmpty()
                )
                // An empty list is still submitted, which clears any rows left from an earlier
                // success.
                adapter?.submitList(sections)
            }
            is LibraryBooksUiState.Error -> {
                showUiOfState(b, isError = true)
                val msg = getString(
                    R.string.home_screen_snack_error_is,
                    state.throwable.message
                )
                // The snackbar is attached to the parent's view and gets the activity's nav_view
                // as an extra argument when that view exists; requireView throws if the parent has
                // no view.
                parentFragment?.requireView()?.let { view ->
                    FlingSnackbar(view).showError(
                        msg,
                        activity?.findViewById(R.id.nav_view)
                    )
                }
            }
        }
    }

    private fun showUiOfState(
        b: FragmentLibraryBooksBinding,
        isLoading: Boolean = false,
        isSuccess: Boolean = false,
        isShowPlaceholder: Boolean = false,
        isError: Boolean = false
    ) {
        // Exactly one of the three areas is shown in each case. For example, Success with no
        // sections hides the loader and the list and shows the placeholder, and Error also shows
        // the placeholder.
        b.loader.isVisible = isLoading
        b.rvLibrarySections.isVisible = isSuccess && !isShowPlaceholder
        b.libraryBooksPlaceholder.root.isVisible =
            (isSuccess && isShowPlaceholder) || isError
    }

    private fun createLibraryBooksAdapter(): LibraryBooksAdapter {
        return LibraryBooksAdapter(
            { sectionType ->
                analytics.log(AnalyticsEvent.MyBooksBooksCollectionClicked(sectionType.analyticsName))
                findNavController().navigateSafe(
                    R.id.library_single_collection,
                    bundleOf("sectionType" to sectionType),
                )
            },
            { bookId, isSoon, isBought ->
                val source = getBookOpenedSource(isSoon, isBought)

                analytics.log {
                    AnalyticsEvent.BookOpened(
                        source = source,
                        bookMeta = bookMeta(bookId),
                        userSegment = appLocalStorage.getUserSegment()
                    )
                }

                // isSoon is checked first, so a book that is both soon and bought opens the soon
                // screen.
                val actionId = when {
                    isSoon -> R.id.nav_action_library_to_bookSoonFragment
                    else -> R.id.nav_action_library_to_book
                }
                findNavController().navigateSafe(actionId, bundleOf("bookId" to bookId))
            },
            { bookId, isLiked ->
                viewModel.setLike(bookId = bookId, isLiked = isLiked)
            },
            bookTileLayoutId = if (remoteConfig.abTests.redesignV1Group.value)
                R.layout.list_item_book_tile_square_redesign_v1
            else
                R.layout.list_item_book_tile_square,
            isRedesignV1Enabled = remoteConfig.abTests.redesignV1Group.value
        )
    }

    /**
     * Soon takes priority over bought, so isSoon=true with isBought=true gives "mybooks_soon", and
     * false with true gives "mybooks_adfree".
     */
    private fun getBookOpenedSource(isSoon: Boolean, isBought: Boolean): String =
        if (isSoon) "mybooks_soon" else if (isBought) "mybooks_adfree" else "mybooks"
}
