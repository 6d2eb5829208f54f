package com.valdarix.fling.repository

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.repository.pdo.BookmarkPdo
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
 * The signed-in user's bookmarks (`users/<uid>/progress`, one document per book), live: every
 * change to them, from this device or another, is emitted again as the whole map by book id.
 */
@Singleton
class FlingBookmarkRepo @Inject constructor(
    private val db: FirebaseFirestore,
    private val authRepo: AuthRepo,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    val allBookmarksFlow: Flow<Map<String, BookmarkPdo>> = authRepo.authUserState
        .flatMapLatest { user ->
            val uid = user?.uid ?: return@flatMapLatest flowOf(emptyMap())
            callbackFlow {
                val registration = bookmarks(uid).addSnapshotListener { snapshot, _ ->
                    snapshot?.let { docs ->
                        trySend(docs.documents.mapNotNull { doc ->
                            doc.toObject(BookmarkPdo::class.java)?.let { doc.id to it.copy(id = doc.id) }
                        }.toMap())
                    }
                }
                awaitClose { registration.remove() }
            }
        }
        .toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /**
     * Changes the user's bookmark on a book (a new one when the book was never opened) and stores
     * it; the change then reaches [allBookmarksFlow].
     */
    suspend fun updateBookmark(bookId: String, update: (BookmarkPdo) -> BookmarkPdo) {
        val uid = authRepo.authUserState.value?.uid ?: return
        val ref = bookmarks(uid).document(bookId)
        val current = ref.get().asCoroutine().toObject(BookmarkPdo::class.java) ?: BookmarkPdo(id = bookId)
        ref.set(update(current).copy(id = bookId, updateDate = Timestamp.now())).asCoroutine()
    }

    private fun bookmarks(uid: String) = db.collection(String.format(FirebaseEndpoints.BOOKMARKS.path, uid))
}
