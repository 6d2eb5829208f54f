package com.valdarix.fling.domain.data

/** A search filter chip: either a book category or a tag. */
data class BookCategoryTagModel(val bookCategory: BookCategory?, val tags: CategoryTitle?)
