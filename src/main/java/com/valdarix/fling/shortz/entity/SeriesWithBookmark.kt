package com.valdarix.fling.shortz.entity

import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo

/** A video series with the user's bookmark on it (null while the user never watched it). */
data class SeriesWithBookmark(
    val series: ShortzSeriesPdo,
    val bookmark: ShortzBookmark?,
) {
    val id get() = series.id
    val title get() = series.title
    val subtitle get() = series.subtitle
    val views get() = series.views
    val likes get() = series.likes
    val picture get() = series.picture
    val seasons get() = series.seasons
    val completedEpisodes get() = bookmark?.completedEpisodes.orEmpty()
}
