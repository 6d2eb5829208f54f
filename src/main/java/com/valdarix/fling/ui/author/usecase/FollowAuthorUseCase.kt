package com.valdarix.fling.ui.author.usecase

import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.repository.utils.asCoroutine
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Follows and unfollows authors: the signed-in user's `following` collection holds one document
 * per followed author, named by the author's id.
 */
class FollowAuthorUseCase @Inject constructor(
    private val db: FirebaseFirestore,
    private val authRepo: AuthRepo,
    private val authorRepo: FlingAuthorRepo,
) {
    /** The authors and voice actors the user follows, with their books. */
    fun followedAuthors(): Flow<List<AuthorBooksGroup>> = combine(
        authorRepo.authorsWithNewBooksFromTop(),
        authorRepo.actorsWithNewBooksFromTop(),
    ) { authors, actors -> (authors + actors).filter { it.followed }.distinctBy { it.id } }

    /** Returns false when no user is signed in or the store refused the change. */
    suspend fun setFollowed(authorId: String, followed: Boolean): Boolean {
        val uid = authRepo.authUserState.value?.uid ?: return false
        val document = db.collection(String.format(FirebaseEndpoints.FOLLOWINGS.path, uid)).document(authorId)
        return runCatching {
            if (followed) document.set(mapOf("followed" to true)).asCoroutine() else document.delete().asCoroutine()
        }.isSuccess
    }
}
