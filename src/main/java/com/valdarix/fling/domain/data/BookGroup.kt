package com.valdarix.fling.domain.data

enum class BookGroupType {
    Category,
    Collection
}

/**
 * A category or a collection with its books, in the order the group lists them.
 */
data class BookGroup(
    val id: String,
    val type: BookGroupType,
    val title: String,
    val subtitle: String? = null,
    val description: String? = null,
    val imageRef: String? = null,
    val bgImageRef: String? = null,
    val books: List<BookWithBookmark> = emptyList(),
    val flag: String? = null,
    val flipFields: Map<String, String>? = null,
    val color: String? = null,
    val backgroundColor: String? = null,
    val onboardingImageRef: String? = null,
)
