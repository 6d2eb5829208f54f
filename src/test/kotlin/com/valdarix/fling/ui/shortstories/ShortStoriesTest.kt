/*
 * Writes a one-chapter public book s1 into Firestore, re-syncs the catalogue, and checks that
 * ShortStoriesViewModel lists it as a date header followed by a story row. The wait accepts only a
 * list in which a story row carries its category's display name.
 */
package com.valdarix.fling.ui.shortstories

import com.google.firebase.Timestamp
import com.valdarix.fling.firerepository.pdo.BookChapterPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.ui.home.BrowseTest
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Short stories: the one-episode books under the day they came out, with their category's name. */
@RunWith(RobolectricTestRunner::class)
class ShortStoriesTest : BrowseTest() {

    @Test
    fun storiesAreGroupedUnderTheirReleaseDay() {
        // The chapter's duration of 600 is asserted below as a story duration of 10, that is 600
        // divided by 60.
        c.firebaseFirestore.collection("books").document("s1").set(
            BookPdo(
                id = "s1", title = "One Night", status = "public", main_topic = "romance", categories = listOf("romance"),
                chapters = listOf(BookChapterPdo(chapter = 0, chapterName = "Only", duration = 600)),
                releaseDate = Timestamp(Date(1_700_000_000_000)), updateDate = Timestamp.now(),
            )
        )
        // Syncing again brings the new book into the local catalogue.
        c.flingBookRepo.keepDataSynced()
        val rows = awaitValue(viewModel<ShortStoriesViewModel>().shortStoriesBookList) { list ->
            list.any { it is ShortStory.StoryUi && it.categoryName == "Romance" }
        }
        // Exactly two rows: the DateUi header at 0 and the story at 1.
        assertEquals(2, rows.size)
        val story = rows[1] as ShortStory.StoryUi
        assertEquals("s1" to 10L, story.id to story.duration)
        assertEquals(ShortStory.DateUi::class, rows[0]::class)
    }
}
