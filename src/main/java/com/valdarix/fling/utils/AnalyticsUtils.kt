package com.valdarix.fling.utils

import android.app.Application
import com.valdarix.fling.BuildConfig
import com.valdarix.fling.R
import com.valdarix.fling.analytics.BookMeta
import com.valdarix.fling.analytics.CoreFlingAnalyticsConfig
import com.valdarix.fling.analytics.SeriesMeta
import com.valdarix.fling.analytics.adjustTokenizer
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.BookSeriesHeaderDataUi
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.shortz.entity.SeriesWithBookmark

/**
 * The analytics setup of this app: the SDK keys from the resources, the production environment
 * in release builds, the app's Adjust event tokens. [block] may adjust it before it is used.
 */
internal fun Application.loadAnalyticsConfig(
    block: CoreFlingAnalyticsConfig.() -> Unit,
): CoreFlingAnalyticsConfig = CoreFlingAnalyticsConfig(
    amplitudeKey = getString(R.string.amplitude_api_key),
    adjustAppToken = getString(R.string.adjust_app_token),
    useProdEnv = !BuildConfig.DEBUG,
    oneSignalAppId = getString(R.string.onesignal_app_id),
    adjustEventTokenizer = ::adjustTokenizer,
    appPostfix = "",
    isProdEnv = !BuildConfig.DEBUG,
).apply(block)

/**
 * The analytics properties of a book: what it is, where the user is in it (the bookmarked
 * episode, 0-based), who wrote it, and its place in its series when it has one.
 */
fun createBookMeta(
    book: BookWithBookmark?,
    authors: List<AuthorPdo>,
    header: BookSeriesHeaderDataUi,
): BookMeta {
    requireNotNull(book) { "No book ${header.bookId}" }
    return BookMeta(
        book.id,
        book.title,
        book.tags,
        book.isPremium,
        when {
            book.hasAudio && book.hasText -> "audio_text"
            book.hasText -> "text"
            else -> "audio"
        },
        book.bookmark.chapter,
        authors.map { it.name },
        book.categories,
        book.book.language,
        book.chaptersCount,
        book.spiceLevel,
        book.voices,
        book.selectedVoice,
        book.isSeries,
        book.bookSeries.id,
        header.sourceName,
        header.selectedSeriesIndex.takeIf { book.isSeries },
    )
}

/**
 * The analytics properties of a video series episode; a missing episode or season is -1.
 */
fun createSeriesMeta(
    series: SeriesWithBookmark,
    episodeNumber: Int?,
    seasonNumber: Int?,
): SeriesMeta = SeriesMeta(series.id, seasonNumber ?: -1, episodeNumber ?: -1, series.title)
