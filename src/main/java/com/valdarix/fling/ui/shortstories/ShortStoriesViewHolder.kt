package com.valdarix.fling.ui.shortstories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.utils.OnViewHolderClickListener
import com.valdarix.fling.utils.loadImage

/** One story of the feed: cover, title, category, length, rating, description and progress. */
class ShortStoriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: ImageView = view.findViewById(R.id.short_stories_item_image)!!
    private val title: TextView = view.findViewById(R.id.short_stories_item_title)!!
    private val category: TextView = view.findViewById(R.id.short_stories_category)!!
    private val duration: TextView = view.findViewById(R.id.short_stories_duration)!!
    private val rating: TextView = view.findViewById(R.id.short_stories_rating)!!
    private val description: TextView = view.findViewById(R.id.short_stories_item_description)!!
    private val progress: ProgressBar = view.findViewById(R.id.short_stories_item_progress)!!

    private var onClickListener: OnViewHolderClickListener? = null

    init {
        itemView.setOnClickListener { onClickListener?.onClick(it, bindingAdapterPosition) }
    }

    fun bind(story: ShortStory.StoryUi) {
        image.loadImage(story.imageRef)
        title.text = story.title
        category.text = story.categoryName
        duration.text = itemView.context.getString(R.string.short_stories_duration_minutes, story.duration)
        rating.text = String.format("%.1f", story.rating)
        description.text = story.description
        // Only a started story shows how far the user got.
        progress.isVisible = story.progress > 0
        progress.progress = story.progress
    }

    fun setOnClickListener(listener: OnViewHolderClickListener) {
        onClickListener = listener
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ShortStoriesViewHolder =
            ShortStoriesViewHolder(inflater.inflate(R.layout.list_item_short_story, parent, false))
    }
}
