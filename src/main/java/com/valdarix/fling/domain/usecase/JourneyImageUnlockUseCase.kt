/*
 * Marks one journey image as unlocked in local storage, under the same key JourneyImagesUseCase
 * checks when it builds its list.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.JourneyImageId
import javax.inject.Inject

/** Unlocks a journey image for good. */
class JourneyImageUnlockUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    suspend operator fun invoke(id: JourneyImageId) {
        // key() gives "bookId/chapterIndex/imageIndex", the form looked up in the unlocked set.
        storage.unlockedJourneyImages = storage.unlockedJourneyImages + id.key()
    }
}
