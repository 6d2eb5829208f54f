/*
 * Per-episode display data: title, two content URIs, lock flags and the crystal price for
 * unlocking.
 */
package com.valdarix.fling.feature.text_books.data

import com.valdarix.fling.domain.data.EpisodeId

data class TextEpisodeUi(
    val id: EpisodeId,
    val title: String,
    val contentUri: String,
    val contentTextUri: String,
    val isLocked: Boolean,
    val unlockCrystalPrice: Int,
    val canUnlock: Boolean,
    val isLockedByPremium: Boolean,
)
