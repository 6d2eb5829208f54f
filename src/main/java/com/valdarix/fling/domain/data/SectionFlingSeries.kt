/*
 * Holds one series section, keyed by SectionSeriesId, with optional image and text and a
 * horizontal side that defaults to LEFT.
 */
package com.valdarix.fling.domain.data

data class SectionFlingSeries(
    val id: SectionSeriesId,
    val imageSection: SectionImage? = null,
    val textSection: String? = null,
    val horizontalPosition: HorizontalPositionSectionSeries? = HorizontalPositionSectionSeries.LEFT
)

/**
 * The picture of a series section.
 */
data class SectionImage(
    val imageUrl: String,
)

enum class HorizontalPositionSectionSeries {
    LEFT,
    RIGHT
}
