package com.valdarix.fling.domain.data

/** Something shown as a category chip: its id and its shown title. */
interface CategoryTitle {
    val id: String
    val title: String
}
