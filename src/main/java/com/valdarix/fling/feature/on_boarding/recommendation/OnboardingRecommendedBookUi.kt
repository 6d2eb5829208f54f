package com.valdarix.fling.feature.on_boarding.recommendation

import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.firerepository.pdo.ContentWarningPdo

/**
 * A book card of the onboarding recommendations. [isContinueReadingBook] marks the book the user
 * started on the web before installing.
 */
data class OnboardingRecommendedBookUi(
    val id: String,
    val title: String,
    val rating: Float,
    val viewCount: Int,
    val description: String,
    val spiceLevel: Int,
    val contentWarnings: ContentWarningPdo?,
    val categories: List<BookCategory>,
    val hasText: Boolean,
    val hasAudio: Boolean,
    val imageRef: String?,
    val isContinueReadingBook: Boolean,
)
