/*
 * Sends analytics events either straight to the analytics sink, once per event name, or from
 * suspend builder blocks launched on a main-thread coroutine scope. The suspend helpers gather
 * book and series metadata from repositories for those builders. When loading throws, they report
 * to Crashlytics and return placeholder metadata instead.
 */
package com.valdarix.fling.analytics

import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase
import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.utils.createBookMeta
import com.valdarix.fling.utils.createSeriesMeta
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Singleton scope matters because the set of once-reported names lives in this instance, and
 * another instance would start with an empty set.
 */
@Singleton
class SwissKnifeAnalytics @Inject constructor(
    userProfileRepo: FlingUserProfileRepo,
    private val flingRepo: FlingBookRepo,
    private val flingAuthorRepo: FlingAuthorRepo,
    val analytics: FlingAnalitycs,
    private val bookSeriesUseCase: BookSeriesHeaderUseCase,
    private val seriesRepo: SeriesRepo
) {
    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed block does not
     * cancel later launches.
     */
    private val scope = MainScope()
    private val userProfile = userProfileRepo.userProfileFlow

    // Fallback reported when the book's data cannot be loaded
    private val failedBookMeta = BookMeta(
        "unknown",
        "unknown",
        emptyList(),
        false,
        "",
        -1,
        emptyList(),
        emptyList(),
        "",
        0,
        0,
        emptyList(),
        "",
        false,
        "",
        "",
        null
    )

    /**
     * Returned by seriesMeta whenever loading the series throws.
     */
    private val failedSeriesMeta = SeriesMeta(
        id = "unknown",
        seasonNumber = -1,
        episodeNumber = -1,
        title = "unknown",
    )

    /**
     * Keyed by event name only, so two events sharing a name but carrying different parameters
     * count as one; reset() does not clear it.
     */
    private val onceReportedEventNames = mutableSetOf<String>()

    fun logOnce(event: AnalyticsEvent) {
        // add returns false when the name is already present, so the check and the record happen
        // in one step.
        if (onceReportedEventNames.add(event.eventName)) {
            log(event)
        }
    }

    fun log(event: AnalyticsEvent) {
        analytics.logEvent(event)
    }

    fun logEvent(event: AnalyticsEvent) = log(event)

    fun log(block: suspend SwissKnifeAnalytics.() -> AnalyticsEvent?) {
        // The block runs on MainScope, so this returns before the event is built or sent. The
        // scope is never cancelled. A block that builds no event logs nothing.
        scope.launch { block()?.let { analytics.logEvent(it) } }
    }

    /**
     * Events are sent in the collection's iteration order, and an empty collection sends nothing.
     */
    fun logMany(block: suspend SwissKnifeAnalytics.() -> Collection<AnalyticsEvent>) {
        scope.launch { block().forEach { analytics.logEvent(it) } }
    }

    /**
     * Suspends until the profile flow emits once; a balance of 10 against 10 required gives true.
     */
    suspend fun hasEnoughCrystals(requiredCrystals: Int): Boolean {
        val profile = userProfile.first()
        return profile.coinBalance >= requiredCrystals
    }

    /**
     * The three loads run one after another, and an exception from any of them yields
     * failedBookMeta.
     */
    suspend fun bookMeta(bookId: String): BookMeta {
        return try {
            createBookMeta(
                flingRepo.loadBook(bookId).first(),
                flingAuthorRepo.loadAuthorsForBook(bookId).first(),
                bookSeriesUseCase.getHeaderData(bookId)
            )
        } catch (e: Exception) {
            // The original exception is kept as the cause of the recorded one.
            FirebaseCrashlytics.getInstance().recordException(Exception("Failed to load book meta", e))
            failedBookMeta
        }
    }

    /**
     * Null episode or season numbers are passed through unchanged to createSeriesMeta.
     */
    suspend fun seriesMeta(seriesId: String, episodeNumber: Int?, seasonNumber: Int?): SeriesMeta {
        return try {
            createSeriesMeta(
                series = seriesRepo.loadSeries(seriesId).first(),
                episodeNumber = episodeNumber,
                seasonNumber = seasonNumber,
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Failed to load series meta", e))
            failedSeriesMeta
        }
    }

    fun reset() {
        analytics.reset()
    }

    /**
     * A null book gives false through the elvis operator, and a thrown exception is recorded and
     * also gives false.
     */
    suspend fun isAlternativeVoice(bookId: String): Boolean = try {
        flingRepo.loadBook(bookId)
            .first()
            ?.resolveVoiceIsAlternative() ?: false
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    }

    companion object {
        /**
         * With no alternative voices this is false even if the selected voice differs from the
         * default.
         */
        fun BookWithBookmark.resolveVoiceIsAlternative(): Boolean {
            return alternativeVoices.isNotEmpty() && selectedVoice != defaultVoice
        }
    }
}
