/*
 * Reads the video series and row documents changed after a given time, each as one Firestore query
 * whose task is awaited and whose documents are mapped to their data class, and hands out the
 * user's bookmark collection as a reference that callers listen to or write.
 */
package com.valdarix.fling.feature.shortz.repo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.repository.utils.asCoroutine
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import javax.inject.Inject

/**
 * The video series documents of the store (shared by all locales), and the user's video
 * bookmarks (`users/<uid>/videos`, one document per series).
 */
class FirebaseShortzRepo @Inject constructor(private val db: FirebaseFirestore) {

    /**
     * The comparison is strictly later than since, so a document stamped exactly at since is not
     * read again; the list is empty when nothing changed.
     */
    suspend fun loadUpdatedSeries(since: Timestamp): List<ShortzSeriesPdo> =
        db.collection(FirebaseEndpoints.SHORTZ_SERIES.path)
            .whereGreaterThan(UPDATE_DATE, since)
            .get()
            .asCoroutine()
            .toObjects(ShortzSeriesPdo::class.java)

    suspend fun loadUpdatedShortzCollections(since: Timestamp): List<ShortzCollectionPdo> =
        db.collection(FirebaseEndpoints.SHORTZ_COLLECTIONS.path)
            .whereGreaterThan(UPDATE_DATE, since)
            .get()
            .asCoroutine()
            .toObjects(ShortzCollectionPdo::class.java)

    fun videoBookmarks(uid: String): CollectionReference =
        db.collection(String.format(FirebaseEndpoints.SHORTZ_BOOKMARKS.path, uid))

    private companion object {
        const val UPDATE_DATE = "updateDate"
    }
}
