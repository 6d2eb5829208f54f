/*
 * Serves book reviews from Firestore as live flows and writes the signed-in user's own review. The
 * user's reviews follow authRepo.authUserState: each new auth value replaces the previous snapshot
 * listener, and the result goes through toSingleLazyFlow in FlingRepoSettings.dataCollectScope.
 * Each collector of loadBookReviews opens its own listener. saveReview writes one review twice,
 * keyed by book under the user and by uid under the book, so both listings contain it.
 */
package com.valdarix.fling.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.repository.utils.asCoroutine
import com.valdarix.fling.utils.toSingleLazyFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The reviews the signed-in user wrote (`users/<uid>/reviews`, one document per book), live.
 * Null while no user is signed in.
 */
@Singleton
class FlingReviewRepo @Inject constructor(
    private val db: FirebaseFirestore,
    private val authRepo: AuthRepo,
) {
    /**
     * flatMapLatest cancels the previous user's callbackFlow when the auth user changes, so
     * awaitClose removes that listener; a signed-out user gives a single null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val userReviews: Flow<List<ReviewPdo>?> = authRepo.authUserState
        .flatMapLatest { user ->
            val uid = user?.uid ?: return@flatMapLatest flowOf<List<ReviewPdo>?>(null)
            callbackFlow {
                // A snapshot that comes with an error arrives as null and is skipped, so the flow
                // keeps its last list instead of failing.
                val registration = reviews(uid).addSnapshotListener { snapshot, _ ->
                    snapshot?.let { trySend(it.toObjects(ReviewPdo::class.java)) }
                }
                // Without this the flow would end at once and the listener would never be removed.
                awaitClose { registration.remove() }
            }
        }
        .toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    fun getAllUserReviews(): Flow<List<ReviewPdo>?> = userReviews

    /** The reviews of a book (`books/<id>/reviews`) in their set order, live. */
    fun loadBookReviews(bookId: String): Flow<List<ReviewPdo>> = callbackFlow {
        val registration = db.collection(String.format(FirebaseEndpoints.REVIEWS.path, bookId))
            .orderBy(ORDER)
            .addSnapshotListener { snapshot, _ -> snapshot?.let { trySend(it.toObjects(ReviewPdo::class.java)) } }
        awaitClose { registration.remove() }
    }

    /** Stores the user's review of a book, under the user and under the book. */
    suspend fun saveReview(review: ReviewPdo) {
        // With no signed-in user, nothing is written.
        val uid = authRepo.authUserState.value?.uid ?: return
        // The id is set to the book id here and to the uid below, so each copy's id matches its
        // document key.
        reviews(uid).document(review.bookId).set(review.copy(id = review.bookId)).asCoroutine()
        // This write starts only after the first completes; if the first throws, the book's copy
        // is not written.
        db.collection(String.format(FirebaseEndpoints.REVIEWS.path, review.bookId)).document(uid)
            .set(review.copy(id = uid)).asCoroutine()
    }

    private fun reviews(uid: String) = db.collection(String.format(FirebaseEndpoints.USER_REVIEWS.path, uid))

    private companion object {
        const val ORDER = "order"
    }
}
