/*
 * Shows a book's authors as small tiles, each with a picture and a name, and hands a tapped author
 * to the callback given to the constructor. ListAdapter compares each submitted list with the
 * previous one through DiffCallback, so a tile is redrawn only when its author changed.
 */
package com.valdarix.fling.ui.author.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.setDebouncedClickListener

/** Small tiles of a book's authors and voice actors; a tap opens the author's page. */
class AuthorsSmallTilesAdapter(
    private val onAuthorClicked: (AuthorPdo) -> Unit,
) : ListAdapter<AuthorPdo, AuthorsSmallTilesAdapter.VH>(DiffCallback) {

    /**
     * The !! makes a layout that lacks either view id fail as soon as the holder is created,
     * rather than on a later access.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.author_tile_image)!!
        val name: TextView = view.findViewById(R.id.author_tile_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_author_small, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val author = getItem(position)
        holder.image.loadImage(author.picture)
        holder.name.text = author.name
        // The listener is set again on every bind and captures the author at this position, so a
        // recycled tile reports the author it now shows, not an earlier one.
        holder.itemView.setDebouncedClickListener { onAuthorClicked(author) }
    }

    private object DiffCallback : DiffUtil.ItemCallback<AuthorPdo>() {
        /**
         * Items match by id; if any other field differs by equals, the tile is rebound in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: AuthorPdo, newItem: AuthorPdo) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AuthorPdo, newItem: AuthorPdo) = oldItem == newItem
    }
}
