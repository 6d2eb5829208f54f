package com.valdarix.fling.shortz.entity

/** The series shown in the player's info panel. */
data class EpisodeInfoUi(
    val title: String,
    val subtitle: String,
    val views: Int,
    val likes: Int,
    val genre: String,
    val isLike: Boolean,
    val picture: String,
    val spiciness: Int,
)
