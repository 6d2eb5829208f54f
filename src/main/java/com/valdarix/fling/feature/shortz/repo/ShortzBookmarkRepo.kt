package com.valdarix.fling.feature.shortz.repo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.SetOptions
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingRepoSettings
import com.valdarix.fling.repository.utils.asCoroutine
import com.valdarix.fling.shortz.entity.ShortzBookmark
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
 * The signed-in user's video bookmarks (one document per series), live: every change is emitted
 * again as the whole map by series id.
 */
@Singleton
class ShortzBookmarkRepo @Inject constructor(
    private val shortzRepo: FirebaseShortzRepo,
    private val authRepo: AuthRepo,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    val allBookmarksFlow: Flow<Map<String, ShortzBookmark>> = authRepo.authUserState
        .flatMapLatest { user ->
            val uid = user?.uid ?: return@flatMapLatest flowOf(emptyMap())
            callbackFlow {
                val registration = shortzRepo.videoBookmarks(uid).addSnapshotListener { snapshot, _ ->
                    snapshot?.let { docs ->
                        trySend(docs.documents.mapNotNull { doc ->
                            doc.toObject(ShortzBookmark::class.java)?.let { doc.id to it }
                        }.toMap())
                    }
                }
                awaitClose { registration.remove() }
            }
        }
        .toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /**
     * Stores the given fields of the user's bookmark on a series (a new bookmark for a series never
     * watched); the other fields keep their values.
     */
    suspend fun updateBookmark(seriesId: String, fields: Map<String, Any>) {
        val uid = authRepo.authUserState.value?.uid ?: return
        shortzRepo.videoBookmarks(uid).document(seriesId)
            .set(fields + ("updateDate" to Timestamp.now()), SetOptions.merge())
            .asCoroutine()
    }
}
