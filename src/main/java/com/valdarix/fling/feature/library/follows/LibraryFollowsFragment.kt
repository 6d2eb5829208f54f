/*
 * Lists the authors the user follows, using the LibraryViewModel owned by the parent fragment so
 * the tabs share one instance. followedAuthors drives both the empty view and the adapter. Each
 * row loads the author's image and name, and its unfollow button asks the view model to unfollow.
 * A tap on the row logs an event and opens the author's page.
 */
package com.valdarix.fling.feature.library.follows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.feature.library.LibraryViewModel
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The library's follows tab: the followed authors and voice actors; a tap opens their page. */
@AndroidEntryPoint
class LibraryFollowsFragment : Hilt_LibraryFollowsFragment() {

    @Inject lateinit var analytics: SwissKnifeAnalytics

    /**
     * The owner is the parent fragment, so this tab must be hosted inside one;
     * requireParentFragment throws otherwise.
     */
    private val viewModel by viewModels<LibraryViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_library_follows, container, false)
        val empty: View = view.findViewById(R.id.library_follows_empty)!!
        val adapter = Adapter()
        view.findViewById<RecyclerView>(R.id.library_follows_recycler)!!.adapter = adapter
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and
        // resume once it is recreated.
        viewModel.followedAuthors.observe(viewLifecycleOwner) { authors ->
            empty.isVisible = authors.isEmpty()
            adapter.items = authors
        }
        return view
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<AuthorBooksGroup> = emptyList()
            set(value) {
                field = value
                // Every new list redraws all rows with no diffing, so an unfollow rebinds the
                // whole list.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            layoutInflater.inflate(R.layout.list_item_library_follow, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val author = items[position]
            holder.itemView.findViewById<ImageView>(R.id.library_follow_image)!!.loadImage(author.imageRef)
            holder.itemView.findViewById<TextView>(R.id.library_follow_name)!!.text = author.name
            // Listeners are set again on each bind and capture this row's author, so a reused
            // holder never acts on the author it showed before.
            holder.itemView.findViewById<View>(R.id.library_follow_unfollow)!!.setOnClickListener {
                viewModel.unfollow(author.id)
            }
            holder.itemView.setOnClickListener {
                analytics.log(AnalyticsEvent("My_Books_Follow_Clicked", mapOf("author_id" to author.id)))
                navigateSafe(findNavController(), R.id.nav_author_discover, bundleOf("authorId" to author.id))
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
