/*
 * Tests the search-result tile adapter without the app's application class, inflating views in a
 * context wrapped in the app theme. Covers become tiles through toBookTile, with an optional
 * bookmark, and are submitted to the adapter. Each view holder is created and bound by hand at a
 * position, so no RecyclerView is needed.
 */
package com.valdarix.fling.ui.adapter

import android.app.Application
import org.robolectric.annotation.Config
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.valdarix.fling.R
import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The book tiles of search results: covers from the backend, bound into tiles with their badges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookTilesAdapterTest {

    /**
     * The app theme wraps the plain application so the tile layouts can resolve the theme's
     * attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Fling)

    @Test
    fun bindsCoversIntoTilesWithOneTitledBadge() {
        val tiles = listOf(
            BookCoverPdo(id = "b1", title = "Night Song", isNew = true, views = 1540, rating = 4.7f,
                series_index = 2, series_length = 5).toBookTile(null, null),
            BookCoverPdo(id = "b2", title = "Dark Tide", isFlingSeries = true, isIllustrated = true)
                .toBookTile(BookmarkPdo(id = "b2", liked = true, textStarted = true), null),
        )
        val adapter = BookTilesAdapter()
        var clicked: BookTileUi? = null
        adapter.clickListener = { clicked = it }
        adapter.submitList(tiles)
        val parent = FrameLayout(context)

        val first = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals("Night Song", first.title!!.text.toString())
        // 1540 views are shown shortened to one decimal, as 1.5K.
        assertEquals("1.5K", first.viewCount!!.text.toString())
        assertTrue(first.newLabel!!.isVisible)
        // The second book of five: the series badge is the one that shows its text.
        assertTrue(first.badgeBookSeries!!.isVisible)
        assertEquals("2 of 5", first.badgeBookSeries.text.toString())
        assertFalse(first.badgeFlingSeries!!.isVisible)
        first.root.performClick()
        // The click passes back the same tile object that was submitted, not a copy.
        assertSame(tiles[0], clicked)

        val second = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }
        // A series book that is also illustrated shows the series badge only, with its text.
        assertTrue(second.badgeFlingSeries!!.isVisible)
        assertEquals("Series", second.badgeFlingSeries.text.toString())
        assertFalse(second.badgeImages!!.isVisible)
        assertFalse(second.badgeBookSeries!!.isVisible)
        // The bookmark's liked and textStarted flags reach the tile as isLiked and isStarted.
        assertTrue(tiles[1].isLiked && tiles[1].isStarted)
    }

    @Test
    fun tileRecycledFromASoonBookShowsTheLikeButtonAgain() {
        val regular = BookCoverPdo(id = "b1", title = "Night Song").toBookTile(null, null)
        val adapter = BookTilesAdapter()
        // The soon copy gets its own id, b0, so the two items in the list differ.
        adapter.submitList(listOf(regular.copy(bookId = "b0", isSoon = true), regular))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertFalse(holder.likeButton!!.isVisible)
        // The same holder, recycled for a book that is out already.
        adapter.onBindViewHolder(holder, 1)
        assertTrue(holder.likeButton.isVisible)
    }
}
