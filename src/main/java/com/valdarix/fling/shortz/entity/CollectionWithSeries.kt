package com.valdarix.fling.shortz.entity

/** A row of the video home: its type ("promo", "continue", "soon" or any other) and its series. */
data class CollectionWithSeries(
    val id: String,
    val title: String,
    val type: String?,
    val series: List<SeriesWithBookmark>,
)
