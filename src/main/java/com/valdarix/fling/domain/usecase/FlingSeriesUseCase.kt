/*
 * Records which sections of series episodes the user has opened, as text keys in local storage.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.SectionSeriesId
import javax.inject.Inject

/** The sections of a series episode the user unlocked. */
class FlingSeriesUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    suspend fun unlockSection(id: SectionSeriesId) {
        // The key joins book, chapter and section with slashes, so book "b1", chapter 2, section 0
        // is stored as "b1/2/0".
        storage.unlockedSeriesSections = storage.unlockedSeriesSections + "${id.bookId}/${id.chapterIndex}/${id.indexSection}"
    }
}
