package com.valdarix.fling.ui.shortstories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.utils.OnAdapterClickListener
import com.valdarix.fling.utils.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The short stories tab: a search bar with the category chips, then the stories grouped by the
 * day they came out, newest first. A story opens its book page.
 */
@AndroidEntryPoint
class ShortStoriesFragment : Hilt_ShortStoriesFragment() {

    @Inject lateinit var analytics: SwissKnifeAnalytics

    private val viewModel: ShortStoriesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_short_stories, container, false)
        val loading: View = view.findViewById(R.id.short_stories_loading_progress)!!
        val adapter = ShortStoriesAdapter().apply {
            onStoryClickListener = OnAdapterClickListener { _, story ->
                navigateSafe(findNavController(), R.id.nav_book, bundleOf("bookId" to story.id))
            }
            onSearchClickListener = { openSearch("search") }
            onCategoryClickListener = { catId -> openSearch(catId) }
        }
        view.findViewById<RecyclerView>(R.id.short_stories_items_recycler)!!.adapter = adapter

        // The search row leads the list once the category chips are known.
        val rows = MediatorLiveData<List<ShortStory>>()
        fun update() {
            val stories = viewModel.shortStoriesBookList.value ?: return
            val categories = viewModel.categoryTitleList.value.orEmpty()
            rows.value = listOf(ShortStory.Search(categories)) + stories
        }
        rows.addSource(viewModel.shortStoriesBookList) { update() }
        rows.addSource(viewModel.categoryTitleList) { update() }
        rows.observe(viewLifecycleOwner) {
            loading.isVisible = false
            adapter.submitList(it)
        }
        return view
    }

    private fun openSearch(query: String) {
        analytics.log(AnalyticsEvent.SearchOpened("short_stories"))
        navigateSafe(findNavController(), R.id.nav_search, bundleOf("query" to query, "source" to "short_stories"))
    }
}
