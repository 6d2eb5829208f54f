/*
 * Turns the current auth state into a stream of hot book recommendations for that user, loaded
 * through FirebaseUserRepo. The stream is exposed read-only through hotRecommendations.
 */
package com.valdarix.fling.feature.hot_recommendations.repo

import android.util.Log
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import com.valdarix.fling.repository.pdo.BookRecommendationPdo
import com.valdarix.fling.utils.toSingleLazyFlow
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Source
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform

@Singleton
class FlingRecommendationsRepo @Inject constructor(
    private val userRepo: FirebaseUserRepo,
    authRepo: AuthRepo
) {
    /**
     * SupervisorJob keeps this scope alive when one child coroutine fails, and nothing here
     * cancels it, so collection can last as long as the singleton.
     */
    private val dataCollectScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // For each signed-in user, emit cached recommendations first, then fresh ones.
    private val hotRecommendationsFlow: SharedFlow<BookRecommendationPdo> = authRepo.authUserState.transform { user ->
        val uid = user?.uid ?: return@transform

        // Each read has its own try, so a failed cache read still lets the fresh read run; only
        // FirebaseFirestoreException is caught, and other exceptions escape the transform.
        try {
            userRepo.loadHotBookRecommendations(uid, Source.CACHE).also { emit(it) }
        } catch (e: FirebaseFirestoreException) {
            Log.e(TAG, "Failed to read recommendations from cache", e)
        }

        // If the fresh result equals the cached one, distinctUntilChanged drops it, so collectors
        // see one emission.
        try {
            userRepo.loadHotBookRecommendations(uid).also { emit(it) }
        } catch (e: FirebaseFirestoreException) {
            Log.e(TAG, "Failed to read fresh recommendations", e)
        }
    }.distinctUntilChanged().toSingleLazyFlow(dataCollectScope)

    val hotRecommendations: Flow<BookRecommendationPdo>
        get() = hotRecommendationsFlow

    private companion object {
        const val TAG = "FlingRecommendationsRepo"
    }
}
