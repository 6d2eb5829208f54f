package com.valdarix.fling.ui.shortstories

import com.valdarix.fling.domain.data.CategoryGroup

/** A row of the short stories feed. */
sealed class ShortStory {
    /** The release day heading the stories of that day. */
    data class DateUi(val text: String) : ShortStory()

    /** One story; duration is in minutes and progress in percent. */
    data class StoryUi(
        val id: String,
        val title: String,
        val viewCount: Int,
        val rating: Float,
        val duration: Long,
        val categoryName: String,
        val description: String,
        val progress: Int,
        val imageRef: String?,
    ) : ShortStory()

    /** The search bar with the category chips. */
    data class Search(val categories: List<CategoryGroup>) : ShortStory()
}
