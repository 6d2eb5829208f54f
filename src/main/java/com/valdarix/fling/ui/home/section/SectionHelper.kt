/*
 * Collects the home screen's click callbacks and layout settings into one object that the section
 * factories read from; SearchSection, for example, takes only its two search listeners from it.
 */
package com.valdarix.fling.ui.home.section

import android.view.View
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.ui.data.BookTileUi

/**
 * Every property is a read-only val fixed at construction, so changing a handler means building a
 * new helper.
 */
class SectionHelper(
    val onGiftProgressClickListener: (View) -> Unit,
    val onSearchClickListener: (View) -> Unit,
    val onSearchCategoryClickListener: (String) -> Unit,
    val onCategoryClickListener: (String, BookGroupType) -> Unit,
    val obBookClickListener: (book: BookTileUi, bookGroupId: String, bookGroupType: BookGroupType) -> Unit,
    val onPremiumClickListener: () -> Unit,
    val onBookLikeClickListener: (book: BookTileUi, isLiked: Boolean) -> Unit,
    val onBannerCloseListener: (String) -> Unit,
    val onPlayButtonClickListener: (BookTileUi) -> Unit,
    val onReadButtonClickListener: (BookTileUi) -> Unit,
    val bookTileLayoutId: Int,
    val bookTileLargeLayoutId: Int,
    val isRedesignV1Enabled: Boolean,
)
