package com.valdarix.fling.ui.data

import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.firerepository.pdo.ContentWarningPdo

/**
 * Everything the book page shows about a book and the user's progress in it.
 */
data class BaseBookUi(
    val bookId: String,
    val bookTitle: String,
    val infoString: String,
    val bookDescription: String,
    val viewCount: Int,
    val rating: Float,
    val allEpisodesCount: Int,
    val allEpisodesDurationSec: Long,
    val language: Languages,
    val isIllustrated: Boolean,
    val isSeries: Boolean,
    val hasAudio: Boolean,
    val hasText: Boolean,
    val isPremium: Boolean,
    val isBought: Boolean,
    val completed: Boolean,
    val lastActiveFrom: String?,
    val isStartedListenedBefore: Boolean,
    val isStartedReadingBefore: Boolean,
    val spiceLevel: Int,
    val contentWarnings: ContentWarningPdo?,
    val unlockAllEpisodesInfo: ChapterUnlockUseCase.UnlockAllEpisodesInfo,
    val topReviews: List<BaseReviewUi>,
)
