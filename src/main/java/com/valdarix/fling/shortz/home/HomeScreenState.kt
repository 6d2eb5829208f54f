package com.valdarix.fling.shortz.home

import com.google.firebase.Timestamp
import com.valdarix.fling.shortz.entity.CollectionWithSeries
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.utils.FlingShortzException
import com.valdarix.fling.shortz.utils.formatShortForm
import com.valdarix.fling.shortz.utils.toUri
import com.valdarix.fling.shortz.widgets.LargeVideoCardState
import com.valdarix.fling.shortz.widgets.SmallVideoCardState
import com.valdarix.fling.shortz.widgets.VideoCardGroupState
import com.valdarix.fling.shortz.widgets.VideoCardPagerState

/** What the video home shows. */
sealed class HomeScreenState {
    data object Initial : HomeScreenState()

    data object Loading : HomeScreenState()

    /**
     * The promo cards on top, then the series the user is watching, the other rows, and the
     * series coming soon last.
     */
    data class Success(
        val videoCardPagerState: VideoCardPagerState,
        val continueCollection: CollectionWithSeries?,
        val soonCollection: CollectionWithSeries?,
        val otherCollections: List<CollectionWithSeries>,
    ) : HomeScreenState()

    data class Error(val throwable: FlingShortzException) : HomeScreenState()
}

const val COLLECTION_PROMO = "promo"
const val COLLECTION_CONTINUE = "continue"
const val COLLECTION_SOON = "soon"

/**
 * The home built from its rows: the "promo" row fills the pager, the "continue" row (the series
 * the user has started) comes first, the "soon" row last.
 */
fun List<CollectionWithSeries>.toHomeScreenState(): HomeScreenState.Success {
    val promo = firstOrNull { it.type == COLLECTION_PROMO }
    return HomeScreenState.Success(
        videoCardPagerState = VideoCardPagerState(promo?.series.orEmpty().map { it.toLargeVideoCardState() }),
        continueCollection = firstOrNull { it.type == COLLECTION_CONTINUE },
        soonCollection = firstOrNull { it.type == COLLECTION_SOON },
        otherCollections = filter { it.type !in setOf(COLLECTION_PROMO, COLLECTION_CONTINUE, COLLECTION_SOON) },
    )
}

fun CollectionWithSeries.toVideoCardGroupState() = VideoCardGroupState(
    id = id,
    title = title,
    color = null,
    cards = series.map { it.toSmallVideoCardState() },
)

/**
 * A started series shows the bookmarked episode ("Ep. 3/10") and how far into its season the
 * user is; any other shows its genre and views.
 */
fun SeriesWithBookmark.toSmallVideoCardState(): SmallVideoCardState {
    val bookmark = bookmark
    val episodesCount = seasons.firstOrNull { it.index == bookmark?.season }?.episodes?.size ?: 0
    val started = bookmark != null && episodesCount > 0
    return SmallVideoCardState(
        id = id,
        title = title,
        picture = picture,
        spiciness = series.spiciness,
        progressValue = if (started) ((bookmark!!.episode + bookmark.progressEpisode) / episodesCount).coerceIn(0f, 1f) else 0f,
        progressText = if (started) "Ep. ${bookmark!!.episode + 1}/$episodesCount" else "",
        genre = series.genre.orEmpty(),
        views = views,
        releaseDate = series.releaseDate ?: Timestamp(0, 0),
        isExclusive = false,
        isNotified = bookmark?.liked ?: false,
    )
}

fun SeriesWithBookmark.toLargeVideoCardState() = LargeVideoCardState(
    id = id,
    title = title,
    imageUri = picture?.toUri(),
    genre = series.genre.orEmpty(),
    viewCount = views.formatShortForm(),
    date = series.releaseDate ?: Timestamp(0, 0),
    isNotified = bookmark?.liked ?: false,
    isExclusive = false,
)
