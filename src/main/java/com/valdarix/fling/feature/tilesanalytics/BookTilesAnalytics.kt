/*
 * Logs a Book_Cover_Viewed event for each book tile that is fully shown inside the horizontal rows
 * of the home catalog list. analyzeBookTiles walks the outer list's visible rows and picks rows
 * whose section holds book tiles. It gets their visible tiles from getVisibleBookIds, which
 * filters with isVisibleOnScreen, and passes them to reportTileVisible. It keeps the last outer
 * scroll action and one action per section key. A row is reported again only when the outer list's
 * action changed or that row's own action differs from the stored one.
 */
package com.valdarix.fling.feature.tilesanalytics

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.ui.adapter.BookTilesAdapter
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter
import com.valdarix.fling.ui.home.section.SectionWithBookTiles
import com.valdarix.fling.utils.dpToPx

class BookTilesAnalytics(
    val analytics: SwissKnifeAnalytics,
    val source: String
) {
    /**
     * Outer list scroll action seen on the previous pass; it starts as null, so the first pass
     * counts as a change.
     */
    private var prevMainAction: ScrollAction? = null
    /**
     * Per section key, the row's scroll action at the time that row was last reported.
     */
    private val prevSectionActions: MutableMap<String, ScrollAction?> = mutableMapOf()

    companion object {
        // ScrollType.None, or any other type, is sent as "default".
        private fun toAnalytics(scrollType: ScrollType): String {
            return when (scrollType) {
                ScrollType.Horizontal -> "horizontal_scrolled"
                ScrollType.Vertical -> "vertical_scrolled"
                else -> "default"
            }
        }
    }


    fun analyzeBookTiles(homeCatalog: RememberScrollRecyclerView) {
        // Nothing is reported while the outer list is being touched.
        if (homeCatalog.isTouching) return
        val lm = homeCatalog.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return
        val lastTopScrollAction = homeCatalog.lastScrollAction
        (firstVisibleItemPosition..lastVisibleItemPosition).toList().let { range ->
            val topAdapter = homeCatalog.adapter as ConcatAdapter
            // Positions from the outer layout manager are used directly as indexes into this
            // adapter's items.
            val sectionAdapter = topAdapter.adapters.last { it is SectionAdapter } as SectionAdapter
            val bookTilesIndexes = range.filter {
                sectionAdapter.items[it] is SectionWithBookTiles
            }
            bookTilesIndexes.forEach { adapterPosition ->
                val vh = homeCatalog.findViewHolderForAdapterPosition(adapterPosition)
                // A row is skipped unless its item view holds a RememberScrollRecyclerView tagged
                // "bookTiles".
                val tilesRV = vh?.itemView?.findViewWithTag<View>("bookTiles") as? RememberScrollRecyclerView
                if (tilesRV != null) {
                    val key = (sectionAdapter.items[adapterPosition] as Section).key
                    val visibleIds = getVisibleBookIds(tilesRV, homeCatalog)
                    val lastLocalScrollAction = tilesRV.lastScrollAction
                    // For example, if neither the outer action nor this row's action has changed
                    // since the last report, nothing is logged. The stored row action is updated
                    // only when a report is made.
                    if (visibleIds.isNotEmpty() && (prevMainAction != lastTopScrollAction || prevSectionActions[key] != lastLocalScrollAction)) {
                        prevSectionActions[key] = lastLocalScrollAction
                        reportTileVisible(visibleIds, lastTopScrollAction, lastLocalScrollAction)
                    }
                }
            }
            // This is updated after the loop, so every row in this pass is compared against the
            // previous pass's outer action.
            prevMainAction = lastTopScrollAction
        }
    }

    private fun reportTileVisible(visibleBookIds: List<String>, topAction: ScrollAction?, localAction: ScrollAction?) {
        // If either action is null, the outer action is used, or None with time 0. Otherwise the
        // newer one wins: a local time of 500 against an outer time of 300 picks the local action.
        val lastScrollAction = if (localAction == null || topAction == null) {
            topAction ?: ScrollAction(ScrollType.None, 0)
        } else if (localAction.time > topAction.time) {
            localAction
        } else topAction
        // One event is logged per book id, each carrying the same source and scroll type.
        visibleBookIds.forEach { bookId ->
            analytics.log {
                AnalyticsEvent(
                    "Book_Cover_Viewed",
                    mapOf(
                        "source" to source,
                        "scroll_type" to toAnalytics(lastScrollAction.type)
                    ) + bookMeta(bookId).toEvenParams()
                )
            }
            Log.d("TileVisible", "$bookId $topAction $localAction")
        }
    }

    /**
     * These two Rects are reused on every isVisibleOnScreen call instead of being allocated per
     * tile.
     */
    private val viewPosition = Rect()
    private val homeCatalogPosition = Rect()
    fun View.isVisibleOnScreen(homeCatalog: RememberScrollRecyclerView): Boolean {
        if (!isShown) return false
        var visible = false
        if (getGlobalVisibleRect(viewPosition)) {
            // The return value is ignored; only the rect filled for the catalog is used.
            homeCatalog.getGlobalVisibleRect(homeCatalogPosition)
            // The tile counts as visible only if its full width and height are on screen and its
            // bottom sits more than dpToPx(120) pixels above the catalog's visible bottom.
            visible = viewPosition.width() == width
                    && viewPosition.height() >= height
                    && (homeCatalogPosition.bottom - viewPosition.bottom > dpToPx(120))
        }
        return visible
    }

    private fun getVisibleBookIds(rs: RememberScrollRecyclerView, homeCatalog: RememberScrollRecyclerView): List<String> {
        val lm = rs.layoutManager as LinearLayoutManager
        val firstCompletelyVisible = lm.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisible = lm.findLastCompletelyVisibleItemPosition()
        // -1 means no tile in this row is completely visible.
        if (firstCompletelyVisible == -1 || lastCompletelyVisible == -1) return emptyList()
        // A position counts only if its view holder is bound and passes isVisibleOnScreen. If the
        // row's adapter is not a BookTilesAdapter, the result is empty.
        return (firstCompletelyVisible..lastCompletelyVisible).filter {
            rs.findViewHolderForAdapterPosition(it)?.itemView?.isVisibleOnScreen(homeCatalog) == true
        }.let { items ->
            (rs.adapter as? BookTilesAdapter)?.let { bs -> items.map { bs.getTileItem(it).bookId } } ?: emptyList()
        }
    }
}
