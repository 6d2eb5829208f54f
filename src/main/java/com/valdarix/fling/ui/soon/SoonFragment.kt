package com.valdarix.fling.ui.soon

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
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.widget.SpicinessView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

/**
 * The books coming soon, each with its release day and a bell to subscribe to it (subscribed
 * books are listed in the library).
 */
@AndroidEntryPoint
class SoonFragment : Hilt_SoonFragment() {

    private val viewModel: DiscoverViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_soon, container, false)
        val empty: View = view.findViewById(R.id.soon_empty)!!
        val adapter = Adapter()
        view.findViewById<RecyclerView>(R.id.soon_items_recycler)!!.adapter = adapter
        viewModel.soonBookList.observe(viewLifecycleOwner) { books ->
            empty.isVisible = books.isEmpty()
            adapter.items = books
        }
        return view
    }

    /** A coming-soon book; the empty view takes the place of the row at the end of a list. */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val emptyView: View = view.findViewById(R.id.soon_item_empty)!!
        val mainView: View = view.findViewById(R.id.soon_item_main)!!
        val day: TextView = view.findViewById(R.id.soon_item_day)!!
        val month: TextView = view.findViewById(R.id.soon_item_month)!!
        val title: TextView = view.findViewById(R.id.soon_item_title)!!
        val info: TextView = view.findViewById(R.id.soon_item_info)!!
        val tagText: TextView = view.findViewById(R.id.soon_item_tag)!!
        val subscribe: ImageView = view.findViewById(R.id.soon_item_subscribe)!!
        val image: ImageView = view.findViewById(R.id.soon_item_image)!!
        val spicinessLevel: SpicinessView = view.findViewById(R.id.spiciness_level)!!
    }

    private inner class Adapter : RecyclerView.Adapter<VH>() {
        private val monthNames = resources.getStringArray(R.array.month_short_name)
        private val calendar = Calendar.getInstance()

        var items: List<BookWithBookmark> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(layoutInflater.inflate(R.layout.list_item_soon, parent, false))

        override fun onBindViewHolder(h: VH, position: Int) {
            val item = items[position]
            h.emptyView.visibility = View.GONE
            h.mainView.visibility = View.VISIBLE
            calendar.time = item.releaseDate?.toDate() ?: Date()
            h.day.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            h.month.text = monthNames[calendar.get(Calendar.MONTH)]
            h.title.text = item.title
            h.info.text = item.info
            h.tagText.isVisible = item.localizedTags.isNotEmpty()
            h.tagText.text = item.localizedTags.firstOrNull().orEmpty()
            h.image.loadImage(item.imageRef)
            h.spicinessLevel.setActiveCountSpicy(item.spiceLevel)
            h.subscribe.setImageResource(if (item.bookmark.liked) R.drawable.ic_soon_bell_filled else R.drawable.ic_soon_bell)
            h.subscribe.setOnClickListener { viewModel.onBookSubscribeToggle(h.bindingAdapterPosition) }
            h.itemView.setOnClickListener {
                navigateSafe(findNavController(), R.id.bookSoonFragment, bundleOf("bookId" to item.id))
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
