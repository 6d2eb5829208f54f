/*
 * Derives the set of liked book ids from the live bookmark map.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookmarkRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Ids of the books the user liked. */
class LikedBookIdsUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    /**
     * The set is rebuilt on every bookmark change, but distinctUntilChanged passes it on only when
     * the liked ids themselves differ.
     */
    operator fun invoke(): Flow<Set<String>> =
        bookmarkRepo.allBookmarksFlow.map { bookmarks -> bookmarks.values.filter { it.liked }.map { it.id }.toSet() }
            .distinctUntilChanged()
}
