/*
 * Hosts the book screen: a ViewPager2 of BookPageFragment pages below a RecyclerView header of
 * series covers. onViewCreated first shows a single page for the argument's book with the header
 * hidden. It then asks BookSeriesHeaderUseCase for the series, and if the series has more than one
 * book, rebuilds both adapters with one page per book and the current book selected. A header tap
 * moves the pager, and a page change scrolls the header. ChildScrollCoordinator is the registry
 * pages use to pass scroll positions to each other.
 */
package com.valdarix.fling.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemBookPreviewBinding
import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase
import com.valdarix.fling.domain.usecase.BookSeriesPreviewUi
import com.valdarix.fling.ui.book.helper.SeriesHeaderItemVh
import com.valdarix.fling.ui.book.helper.SeriesHeaderLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The book screen (destination nav_book, argument "bookId"). A book of a series gets a carousel of
 * the series' covers on top and one swipeable page per book below; the pages keep the same scroll
 * position while the user swipes between them. Each page gets "bookId" and its "childIndex".
 */
@AndroidEntryPoint
class BookRootFragment : Hilt_BookRootFragment() {

    /** A page that follows the scroll position of its sibling pages. */
    interface ExternalScrollListener {
        /**
         * sourceChildIndex is the page that scrolled. A listener that is also the source receives
         * its own call and can ignore it by comparing indices.
         */
        fun setScroll(sourceChildIndex: Int, scrollPosition: Int)
    }

    /** Hands the scroll position of one page to the other registered pages. */
    class ChildScrollCoordinator {
        /**
         * A set, so registering the same listener twice still gives it one call per change.
         */
        private val listeners = mutableSetOf<ExternalScrollListener>()

        fun register(listener: ExternalScrollListener) {
            listeners += listener
        }

        fun unregister(listener: ExternalScrollListener) {
            listeners -= listener
        }

        /**
         * Negative positions are ignored. The loop runs over a copy, so a listener may unregister
         * during the callback without breaking the iteration.
         */
        fun onScrollChanged(childIndex: Int, scrollY: Int) {
            if (scrollY < 0) return
            listeners.toList().forEach { it.setScroll(childIndex, scrollY) }
        }
    }

    @Inject
    lateinit var bookSeriesHeaderUseCase: BookSeriesHeaderUseCase

    /**
     * One coordinator per root fragment instance. It keeps a listener until unregister is called
     * with it.
     */
    val scrollCoordinator = ChildScrollCoordinator()

    /**
     * Read from the arguments on every access; a missing value becomes "unknown".
     */
    private val bookId: String
        get() = arguments?.getString("bookId") ?: "unknown"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_book_root, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = ViewCompat.requireViewById<RecyclerView>(view, R.id.book_series_header)
        val pager = ViewCompat.requireViewById<ViewPager2>(view, R.id.book_pages)
        header.layoutManager = SeriesHeaderLayoutManager(requireContext())
        // Shows the page at once, before the series data arrives.
        showPages(header, pager, listOf(bookId), 0, emptyList())
        viewLifecycleOwner.lifecycleScope.launch {
            // If the request fails or returns nothing, the single page stays.
            val data = runCatching { bookSeriesHeaderUseCase.getHeaderData(bookId) }.getOrNull()
                ?: return@launch
            // A series of one book keeps the single page. A negative selected index, such as -1,
            // opens the first page.
            if (data.seriesPreviews.size > 1) {
                showPages(
                    header,
                    pager,
                    data.seriesPreviews.map { it.id },
                    data.selectedSeriesIndex.coerceAtLeast(0),
                    data.seriesPreviews
                )
            }
        }
    }

    private fun showPages(
        header: RecyclerView,
        pager: ViewPager2,
        bookIds: List<String>,
        selected: Int,
        previews: List<BookSeriesPreviewUi>,
    ) {
        // Each call installs a new adapter, which replaces the earlier pages with new fragments.
        pager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount() = bookIds.size

            override fun createFragment(position: Int): Fragment = BookPageFragment().apply {
                // Each page receives its book id and its position, which pages use as their index
                // when passing scroll positions.
                arguments = bundleOf("bookId" to bookIds[position], "childIndex" to position)
            }
        }
        // Jumps to the selected page without animation.
        pager.setCurrentItem(selected, false)
        header.isVisible = previews.size > 1
        header.adapter = object : RecyclerView.Adapter<SeriesHeaderItemVh>() {
            override fun getItemCount() = previews.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SeriesHeaderItemVh(
                ListItemBookPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            override fun onBindViewHolder(holder: SeriesHeaderItemVh, position: Int) {
                holder.bind(previews[position])
                // Setting currentItem also fires onPageSelected, so a tapped cover scrolls the
                // header to itself.
                holder.itemView.setOnClickListener { pager.currentItem = position }
            }
        }
        // Each call registers another callback and none is removed. The first call's callback has
        // empty previews and does nothing.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (previews.isNotEmpty()) header.smoothScrollToPosition(position)
            }
        })
        if (previews.isNotEmpty()) header.scrollToPosition(selected)
    }
}
