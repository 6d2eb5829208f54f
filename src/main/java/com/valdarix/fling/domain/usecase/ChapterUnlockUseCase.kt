package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.FlingBookmarkRepo
import javax.inject.Inject
import kotlin.math.ceil

/** Unlocking all the episodes of a book at once. */
class ChapterUnlockUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    /** The offer to unlock the locked episodes together, for crystals, with a discount. */
    data class UnlockAllEpisodesInfo(
        val hasEpisodesToUnlock: Boolean,
        val lockedEpisodeCount: Int,
        val discountPercent: Int,
        val discountedCrystalPrice: Int,
        val defaultCrystalPrice: Int,
    )

    fun getUnlockAllEpisodesInfo(book: BookWithBookmark, isPremium: Boolean): UnlockAllEpisodesInfo {
        val locked = book.getAllEpisodes(isPremium).count { it.isLocked }
        val price = locked * CRYSTALS_PER_EPISODE
        return UnlockAllEpisodesInfo(
            hasEpisodesToUnlock = locked > 0,
            lockedEpisodeCount = locked,
            discountPercent = ALL_EPISODES_DISCOUNT_PERCENT,
            discountedCrystalPrice = ceil(price * (100 - ALL_EPISODES_DISCOUNT_PERCENT) / 100.0).toInt(),
            defaultCrystalPrice = price,
        )
    }

    /** A book bought on the web is the user's: every episode of it opens. */
    suspend fun unlockWeb2AppEpisodes(bookId: String) {
        bookmarkRepo.updateBookmark(bookId) { it.copy(bought = true) }
    }

    private companion object {
        /** One locked episode costs one crystal, as the player's unlock price. */
        const val CRYSTALS_PER_EPISODE = 1
        const val ALL_EPISODES_DISCOUNT_PERCENT = 30
    }
}
