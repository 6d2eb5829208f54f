package com.valdarix.fling.domain.data

/** A category as a filter chip: its id and its shown title. */
data class CategoryTitle(val id: String, val title: String)
