package com.valdarix.fling.ui.data

import android.widget.TextView
import com.valdarix.fling.FlingParams
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.Episode
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.JourneyImageId

/**
 * Position of a book in its series: [indexInSeries] is 0-based, [seriesSize] is the number of
 * books in the series.
 */
data class SeriesTagUi(
    val indexInSeries: Int,
    val seriesSize: Int,
)

/**
 * One badge of a book tile. [isVisible] says whether the badge shows; [isNew] marks the one badge
 * that also shows its [text] (see showBookBadges).
 */
data class BadgeUI(
    val view: TextView?,
    val isVisible: Boolean,
    val isNew: Boolean = false,
    val text: String?,
)

/**
 * A category or collection screen: its header and its book tiles.
 */
data class BookGroupUi(
    val id: String,
    val title: String,
    val imageRef: String?,
    val description: String?,
    val bookTileList: List<BookTileUi>,
)

/**
 * The home block of the premium books; [isPurchased] hides its offer.
 */
data class PremiumBlockUi(
    val isPurchased: Boolean,
    val books: List<BookTileUi>,
)

/**
 * The home block of a series collection, with or without its banner.
 */
data class FlingSeriesBlockUi(
    val isShowBanner: Boolean,
    val bookGroup: BookGroup,
)

/**
 * One episode in the playlist and on the book page.
 */
data class BaseEpisodeUi(
    val id: EpisodeId,
    val index: Int,
    val title: String,
    val durationSec: Long,
    val contentUri: String,
    val contentTextUri: String,
    val isLocked: Boolean,
    val isLockedByPremium: Boolean,
    val canUnlock: Boolean,
    val unlockCrystalPrice: Int,
)

/**
 * An episode of the playlist. Locked episodes are unlocked one by one (crystals or an ad), so none
 * is locked by premium alone; each costs the chapter price in crystals.
 */
fun Episode.toBaseEpisodeUi(): BaseEpisodeUi = BaseEpisodeUi(
    id = id,
    index = id.episodeIndex,
    title = title,
    durationSec = durationSec,
    contentUri = contentUri,
    contentTextUri = contentTextUri,
    isLocked = isLocked,
    isLockedByPremium = false,
    canUnlock = isLocked,
    unlockCrystalPrice = FlingParams.chapterUnlockPriceCrystals,
)

/**
 * A picture of an illustrated book, locked until it is unlocked with crystals; [start] is the
 * chapter it belongs to.
 */
data class JourneyImageUi(
    val id: JourneyImageId,
    val bookId: String,
    val title: String,
    val imageRef: String,
    val isLocked: Boolean,
    val unlockCrystalPrice: Int,
    val start: Int = 0,
)

/**
 * A review shown on the book page.
 */
data class BaseReviewUi(
    val id: String,
    val author: String,
    val avatar: String,
    val stars: Int,
    val text: String,
    val date: String,
)
