/*
 * Shows the books of one library section, chosen by the navigation argument, with an optional
 * related-books row below it. onCreateView inflates the binding, sets up both lists and the back
 * button, and then observes the view model's two lists against the view lifecycle. onDestroyView
 * drops the binding and both adapters. Tapping a section book logs an analytics event and then
 * opens either a playlist dialog (Downloads) or a book screen. Related tiles navigate straight to
 * a book screen, or pass like toggles to the view model.
 */
package com.valdarix.fling.feature.library.books.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentLibraryBooksCollectionBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.library.SectionTypeLibrary
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.adapter.MyBooksAdapter
import com.valdarix.fling.ui.audio.PlaylistFragment
import com.valdarix.fling.utils.MarginItemDecoration
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LibraryBooksCollectionFragment : Hilt_LibraryBooksCollectionFragment() {

    private val viewModel: LibraryBooksCollectionViewModel by viewModels()
    private val args: LibraryBooksCollectionFragmentArgs by navArgs()

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    /**
     * Set only between onCreateView and onDestroyView; the observers use viewLifecycleOwner, so
     * they stop with the view this binding belongs to.
     */
    private var binding: FragmentLibraryBooksCollectionBinding? = null
    private var adapter: MyBooksAdapter? = null
    private var relatedAdapter: BookTilesAdapter? = null

    override val toolbar: Toolbar?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLibraryBooksCollectionBinding
            .inflate(inflater, container, false)
        this.binding = binding
        // setupUI creates the adapters that the observers registered in subscribeUi submit their
        // lists to.
        setupUI(binding)
        subscribeUi(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these references keeps the fragment from holding the destroyed view hierarchy
        // and its adapters while it waits on the back stack.
        binding = null
        adapter = null
        relatedAdapter = null
    }

    private fun setupUI(binding: FragmentLibraryBooksCollectionBinding) {
        binding.titleSection.text = getString(args.sectionType.titleRes)
        adapter = createLibraryBooksCollsAdapter()
        binding.rvBooks.addItemDecoration(MarginItemDecoration(divider = dpToPxInt(20), orientation = 1))
        binding.rvBooks.adapter = adapter
        binding.backButton.apply {
            setOnClickListener {
                findNavController().popBackStack()
            }
        }

        setRelatedBooks(binding)
    }

    private fun subscribeUi(binding: FragmentLibraryBooksCollectionBinding) {

        viewModel.singleSectionBooks.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }

        viewModel.relatedBooks.observe(viewLifecycleOwner) {
            // An empty list hides the whole related section, including its title, and the adapter
            // keeps its previous contents; a non-empty list shows the section and replaces the
            // tiles.
            val isRelatedBook = it.isNotEmpty()
            binding.relatedBooks.root.visibility = if (isRelatedBook) View.VISIBLE else View.GONE
            if (isRelatedBook) relatedAdapter?.submitList(it)

        }
    }

    private fun createLibraryBooksCollsAdapter(): MyBooksAdapter = MyBooksAdapter(args.sectionType) { bookItem ->
        handleBookClicked(bookItem)
    }

    /**
     * The event is reported before branching, so every tap is logged whichever destination
     * follows.
     */
    private fun handleBookClicked(bookItem: BookWithBookmark) {
        reportEvent(bookItem.id, bookItem.isSoon, bookItem.isBought)

        if (args.sectionType == SectionTypeLibrary.Downloads) {
            // Downloads books open as a dialog in this fragment's child manager under the tag
            // "playlist", instead of leaving the screen.
            PlaylistFragment.newInstance(bookItem.id).showSingle(
                childFragmentManager,
                "playlist"
            )
        } else {
            // Books with isSoon go to the soon screen; every other book, bought or not, goes to
            // the regular book screen, and both receive the id under "bookId".
            val action = if (bookItem.isSoon) R.id.nav_action_library_collection_to_bookSoonFragment
            else R.id.nav_action_library_collection_to_book

            val bundle = bundleOf("bookId" to bookItem.id)
            findNavController().navigateSafe(action, bundle)
        }
    }

    private fun setRelatedBooks(binding: FragmentLibraryBooksCollectionBinding) {
        binding.relatedBooks.apply {
            titleSectionLibraryBooksSection.text = getString(R.string.book_screen_title_related_books)
            rvBooksSection.addItemDecoration(
                MarginItemDecoration(
                    dpToPxInt(20),
                    dpToPxInt(20),
                    dpToPxInt(15)
                )
            )

            // A remote-config A/B flag chooses which square tile layout the related adapter
            // inflates.
            val layoutId = if (remoteConfig.abTests.redesignV1Group.value) R.layout.list_item_book_tile_square_redesign_v1
            else R.layout.list_item_book_tile_square

            relatedAdapter = BookTilesAdapter(layoutId).apply {

                // Related tiles always open the regular book screen, even for upcoming books, and
                // log no analytics event.
                clickListener = {
                    val bundle = bundleOf("bookId" to it.bookId)
                    findNavController().navigateSafe(
                        R.id.nav_action_library_collection_to_book,
                        bundle,
                    )
                }

                // The like state is only forwarded to the view model; this fragment does not
                // change the tile itself.
                likeClickListener = { bookTileItem, isLiked ->
                    viewModel.setLike(bookTileItem.bookId, isLiked)
                }

                // Attaching inside apply gives the RecyclerView the same instance that
                // relatedAdapter holds, so later submitList calls reach the visible list.
                rvBooksSection.adapter = this
            }
        }
    }

    /**
     * Downloads log a playlist-opened event with the fixed source "mybooks"; other sections log a
     * book-opened event whose source comes from getBookOpenedSource and that also carries the user
     * segment.
     */
    private fun reportEvent(bookId: String, bookIsSoon: Boolean, bookIsBought: Boolean) {
        if (args.sectionType == SectionTypeLibrary.Downloads) {
            analytics.log { AnalyticsEvent.BookPlaylistOpened("mybooks", bookMeta(bookId)) }
        } else {
            val source = getBookOpenedSource(bookIsSoon, bookIsBought)
            analytics.log {
                AnalyticsEvent.BookOpened(
                    source = source,
                    bookMeta = bookMeta(bookId),
                    userSegment = getUserSegment(appLocalStorage)
                )
            }
        }
    }

    /**
     * isSoon is checked first, so a book that is both soon and bought gives "mybooks_soon";
     * (false, true) gives "mybooks_adfree" and (false, false) gives "mybooks".
     */
    private fun getBookOpenedSource(isSoon: Boolean, isBought: Boolean): String =
        if (isSoon) "mybooks_soon"
        else if (isBought) "mybooks_adfree"
        else "mybooks"
}
