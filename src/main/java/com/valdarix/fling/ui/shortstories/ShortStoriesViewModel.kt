/*
 * Builds the short stories screen state as two LiveData streams from use case flows. One gives the
 * filter category groups, with the loaded ones merged with three fixed groups. The other flattens
 * short stories into a feed of day headers and story rows, latest day first. Loaded category
 * titles replace raw topic ids in the rows.
 */
package com.valdarix.fling.ui.shortstories

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.usecase.CategoriesUseCase
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase
import com.valdarix.fling.domain.usecase.ShortStoriesUseCase
import com.valdarix.fling.domain.usecase.search.toTextDuration
import com.valdarix.fling.repository.utils.Response
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ShortStoriesViewModel @Inject constructor(
  shortStoriesUseCase: ShortStoriesUseCase,
  categoryGroupsUseCase: CategoryGroupsUseCase,
  categoriesUseCase: CategoriesUseCase,
  appResources: AppResources
) : ViewModel() {

    /**
     * A failed load becomes an empty list, so the fixed groups still show. sortedBy is stable, so
     * a loaded group at position 0 stays after "format".
     */
    val categoryTitleList: LiveData<List<CategoryGroup>> = categoryGroupsUseCase.loadCategoryGroups()
        .catch { emit(emptyList()) }
        .map { list ->
            // Fixed search filter groups are merged with the loaded ones and ordered by position
            (listOf(
                CategoryGroup(
                    "format",
                    appResources.getString(R.string.search_screen_format_filter),
                    0
                )
            ) + list + CategoryGroup(
                "spicy",
                appResources.getString(R.string.search_screen_spicy_filter),
                4
            ) + CategoryGroup(
                "duration",
                appResources.getString(R.string.search_screen_duration_filter),
                5
            )).sortedBy { category -> category.position }
        }
        .asLiveData()

    /**
     * combine emits once both flows have emitted, then again on each change. While categories are
     * loading or have failed, stories still show with raw topic ids; a failed stories result gives
     * an empty feed.
     */
    val shortStoriesBookList: LiveData<List<ShortStory>> = shortStoriesUseCase()
        .combine(categoriesUseCase.loadCategoryList()) { result, response -> result to response }
        .asLiveData()
        .map { (result, response) ->
            when (result) {
                is ShortStoriesUseCase.Result.Success -> {
                    when (response) {
                        is Response.Loading -> result.books.mapToShortStories()
                        is Response.Success -> result.books.mapToShortStories(response.data)
                        is Response.Error -> result.books.mapToShortStories()
                    }
                }
                is ShortStoriesUseCase.Result.Error -> emptyList()
            }
        }

    private fun List<BookWithBookmark>.mapToShortStories(
        categories: List<BookGroup>? = null
    ): List<ShortStory> {
        val datePattern = SimpleDateFormat("dd MMM", Locale.getDefault())
        // Books without a release date are dropped. The rest are keyed by local midnight so each
        // day forms one group, and the reversed comparator puts the latest day first.
        val storiesMap = filter { book -> book.releaseDate != null }
            .groupBy { book -> book.toDate() }
            .toSortedMap(
                Comparator { book1, book2 -> book2.compareTo(book1) }
            )
        val storyList = mutableListOf<ShortStory>()

        for ((date, stories) in storiesMap) {
            // Each day adds its header, then its stories in input order.
            buildList<ShortStory> {
                add(ShortStory.DateUi(datePattern.format(date)))
                for (story in stories) {
                    add(story.mapToUi(categories))
                }
            }.also { storyList.addAll(it) }
        }

        return storyList
    }

    /**
     * Zeroing the time fields makes books from different hours of one day give equal groupBy keys.
     */
    private fun BookWithBookmark.toDate(): Calendar {
        return Calendar.getInstance().apply {
            time = releaseDate?.toDate() ?: Date(0)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun BookWithBookmark.mapToUi(categories: List<BookGroup>?): ShortStory.StoryUi {
        // Falls back to the raw topic id when no category list is given or no id matches.
        val categoryName = categories?.find { category -> category.id == mainTopic }?.title ?: mainTopic
        val duration = resolveDuration()
        val (chapterProgress, chapterCount) = currentBaseProgress()
        // toInt later truncates this percentage toward zero.
        val progress = (chapterProgress + chapterCount) / chaptersCount * 100F
        val description = resolveShortDescription()

        return ShortStory.StoryUi(
            id,
            title,
            viewCount,
            rating,
            duration,
            categoryName,
            description,
            progress.toInt(),
            imageRef
        )
    }

    /**
     * Durations from 10 to 3600 seconds become whole minutes by integer division, e.g. 150 gives
     * 2; other values use toTextDuration divided by 60.
     */
    private fun BookWithBookmark.resolveDuration() =
        if (durationSec in 10L..3600L) durationSec / 60
        else toTextDuration() / 60

    private fun BookWithBookmark.resolveShortDescription(): String {
        return if (shortInfo.isNullOrEmpty()) {
            // Without short info, each run of a line break plus following whitespace in info
            // collapses to one break, so "a\n  \n\nb" becomes "a\nb".
            info.replace(newLinesRegex, "\n")
        } else shortInfo.orEmpty()
    }

    private val newLinesRegex = Regex("(\\n\\s*)+")
}
