package com.valdarix.fling.domain.data

/**
 * A titled group of categories (a search filter group, or a home section header); groups are
 * shown in ascending [order].
 */
data class CategoryGroup(
    override val id: String,
    override val title: String,
    val order: Int,
    val categories: List<BookCategory> = emptyList(),
    val flag: String? = null,
) : CategoryTitle {
    val position: Int get() = order
}

/**
 * An empty book group with this group's id and title; its books are loaded by id later.
 */
fun CategoryGroup.toBookGroup(type: BookGroupType = BookGroupType.Collection): BookGroup =
    BookGroup(id = id, type = type, title = title, flag = flag)
