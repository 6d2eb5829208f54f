/*
 * Collects the repository's book flow and stores each emitted book as the playing book, then
 * rechecks the playlist and passes whether the bought state changed. Upstream load errors go to
 * Crashlytics and are logged as a stopped episode.
 */
package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.AnalyticsEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun AudioPlayerManager.loadAndBindBook(
    bookId : String,
) {
    // catch sits before onEach, so it only handles failures from loadBook's flow and not from the
    // update code below.
    flingRepo.loadBook(bookId = bookId).catch { e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        analytics.log {
            AnalyticsEvent.PlayerEpisodeStopped(
                reason = "player_not_loaded_book",
                book = bookMeta(bookId),
                episodeIndex = player?.currentMediaItem?.episodeIndex ?: 0
            )
        }
    }.onEach { book ->
        val oldIsBuyed = playingBook.value?.isBought
        playingBook.value = book
        checkPlaylistUpdated(book, oldIsBuyed != book.isBought)
    }.collect()
}
