package com.valdarix.fling.localdb

/**
 * The kinds of content the local database keeps, one table each.
 */
enum class LocalDbDataType {
    Books,
    Authors,
    ShortzSeries,
    Categories,
    Collections,
    ShortzCollections
}
