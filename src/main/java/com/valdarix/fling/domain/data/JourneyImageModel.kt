/*
 * Holds a journey image's key, title, image reference, unlock state and crystal unlock price.
 */
package com.valdarix.fling.domain.data

data class JourneyImageModel(
    val id: JourneyImageId,
    val title: String,
    val imageRef: String,
    val unlocked: Boolean,
    val unlockCrystalPrice: Int
)
