/*
 * Home-screen section for a single featured book, with a factory that builds its view holder from
 * the shared helper's book, like, play and read callbacks.
 */
package com.valdarix.fling.ui.home.section

import android.view.LayoutInflater
import android.view.ViewGroup

import com.valdarix.fling.databinding.ListItemHomeBookOfTheWeekBinding
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.home.recycler.Section
import com.valdarix.fling.ui.home.recycler.SectionAdapter

import kotlin.Pair

class BookOfTheWeekSection(key: String, var book: BookTileUi? = null) :
    Section(key, SectionViewType.ViewTypeBookOfTheWeek), SectionWithBookTiles {
    companion object {
        fun viewHolderFactory(
            sectionHelper: SectionHelper
        ): Pair<Int, (LayoutInflater, ViewGroup) -> SectionAdapter.SectionViewHolder> =
            SectionViewType.ViewTypeBookOfTheWeek to { inflater: LayoutInflater, parent: ViewGroup ->
                BookOfTheWeekViewHolder(
                    ListItemHomeBookOfTheWeekBinding.inflate(inflater, parent, false),
                    sectionHelper.obBookClickListener,
                    sectionHelper.onBookLikeClickListener,
                    sectionHelper.onPlayButtonClickListener,
                    sectionHelper.onReadButtonClickListener
                )
            }
    }

    /**
     * Only the first tile is kept; an empty list sets book to null.
     */
    override fun setBookTiles(bookTiles: List<BookTileUi>) {
        book = bookTiles.firstOrNull()
    }
}
