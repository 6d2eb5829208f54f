/*
 * Loads the episode's book and, only for the episode index set in FlingParams, logs the change of
 * the user's OneSignal book-topic tag and then writes the new topic. The book is read before any
 * tag work, and a content failure ends the call with only a warning.
 */
package com.valdarix.fling.domain.usecase

import android.util.Log
import com.valdarix.fling.FlingParams
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.exception.FlingContentException
import com.onesignal.OneSignal
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class OneSignalTopicTagsUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val analytics: SwissKnifeAnalytics
) {
    suspend operator fun invoke(episodeId: EpisodeId) {
        val book = try {
            // first() takes only the book's current value from the flow.
            flingRepo.loadBook(episodeId.bookId).first()
        } catch (e: FlingContentException) {
            Log.w("OneSignalTopicTagsUseCase", "Failed update topics", e)
            return
        }

        // Only the episode with index 5 logs and tags the topic change. Other episodes load the book
        // and do nothing more.
        if (episodeId.episodeIndex == FlingParams.episodeIndexForUpdateTopic) {
            // The map lookup gives null when the tag was never set, so the event can carry a null
            // old topic.
            val oldTopic = OneSignal.User.getTags()[S_CURRENT_BOOK_TOPIC]
            // An empty main topic is stored as "none".
            val newTopic = book.mainTopic.ifEmpty { "none" }
            analytics.log(PushTopicChangedEvent(oldTopic, newTopic))
            OneSignal.User.addTags(mapOf(S_CURRENT_BOOK_TOPIC to newTopic))
        }
    }

    companion object {
        private const val S_CURRENT_BOOK_TOPIC = "current_book_topic"
    }
}
