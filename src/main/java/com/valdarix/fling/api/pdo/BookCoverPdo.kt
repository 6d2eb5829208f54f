package com.valdarix.fling.api.pdo

/**
 * A book as the backend's cover lists give it: titles, pictures by size ("512", …), and what a
 * tile shows. series_index is 1-based.
 */
data class BookCoverPdo(
    val id: String = "",
    val title: String = "",
    val title_modest: String? = null,
    val picture_scaled: Map<String, String>? = null,
    val picture_modest_scaled: Map<String, String>? = null,
    val isPremium: Boolean? = null,
    val views: Int = 0,
    val tags: List<String> = emptyList(),
    val tags_modest: List<String> = emptyList(),
    val isNew: Boolean? = null,
    val isIllustrated: Boolean? = null,
    val hotnessLevel: Int = 0,
    val isFlingSeries: Boolean? = null,
    val series_index: Int? = null,
    val series_length: Int? = null,
    val rating: Float = 0f,
)
