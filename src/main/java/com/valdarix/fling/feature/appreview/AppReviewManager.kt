package com.valdarix.fling.feature.appreview

import android.content.Context
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides when to ask for an app review. Each moment below gives its trigger (the name the review
 * dialog reports) at most once per install; otherwise null.
 */
@Singleton
class AppReviewManager @Inject constructor(
    @ApplicationContext context: Context,
    private val appLocalStorage: AppLocalStorage,
) {
    private val prefs = context.getSharedPreferences("app_review", Context.MODE_PRIVATE)

    /** A listened book was finished before the app came back. */
    fun onAppResumed(isLastBookEnd: Boolean): String? =
        if (isLastBookEnd) offer(AppReviewDialog.triggerBookListened) else null

    /**
     * Asked after the wheel that the start shows once two earlier starts are counted; by then
     * onStart has counted this start too.
     */
    fun onSecondAppLaunch(): String? =
        if (appLocalStorage.launchCount == 3) offer(AppReviewDialog.triggerSecondAppLaunch) else null

    /** An episode started playing; the fifth one means four were listened. */
    fun onEpisodePlayStarted(episodeId: EpisodeId): String? =
        if (episodeId.episodeIndex >= EPISODES_BEFORE_ASKING) offer(AppReviewDialog.trigger4episodeListened) else null

    /** An episode started in the reader; the fifth one means four were read. */
    fun onEpisodeReadStarted(episodeId: EpisodeId): String? =
        if (episodeId.episodeIndex >= EPISODES_BEFORE_ASKING) offer(AppReviewDialog.trigger4episodeRead) else null

    /** The reader is being left; a finished book asks. */
    fun onTextPlayerLeaving(bookEnded: Boolean): String? =
        if (bookEnded) offer(AppReviewDialog.triggerBookRead) else null

    private fun offer(trigger: String): String? {
        val offered = prefs.getStringSet(KEY_OFFERED, emptySet()).orEmpty()
        if (trigger in offered) return null
        prefs.edit().putStringSet(KEY_OFFERED, offered + trigger).apply()
        return trigger
    }

    private companion object {
        const val KEY_OFFERED = "offered_triggers"
        const val EPISODES_BEFORE_ASKING = 4
    }
}
