package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingRepoSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Keeps the voice the user chose for a book on its bookmark. */
class VoiceSelectUseCase @Inject constructor(
    private val bookmarkRepo: FlingBookmarkRepo,
) {
    fun setVoice(bookId: String, voice: String) {
        FlingRepoSettings.dataCollectScope.launch {
            bookmarkRepo.updateBookmark(bookId) { it.copy(voice = voice) }
        }
    }
}
