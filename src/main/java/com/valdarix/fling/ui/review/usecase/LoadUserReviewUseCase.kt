package com.valdarix.fling.ui.review.usecase

import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.ui.data.BaseReviewUi
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's own review of a book (their review documents are keyed by book id), or
 * null while they have none.
 */
class LoadUserReviewUseCase @Inject constructor(
    private val reviewRepo: FlingReviewRepo,
) {
    fun getReview(bookId: String): Flow<ReviewPdo?> =
        reviewRepo.getAllUserReviews()
            .map { reviews -> reviews?.firstOrNull { it.id == bookId } }
            .distinctUntilChanged()
}

/** A review as a tile of the book page, dated like "12 Mar 2024". */
fun ReviewPdo.toBaseReviewUi(): BaseReviewUi = BaseReviewUi(
    id = id,
    author = author,
    avatar = avatar,
    stars = stars,
    text = text,
    date = date?.toDate()?.let { SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(it) }.orEmpty(),
)
