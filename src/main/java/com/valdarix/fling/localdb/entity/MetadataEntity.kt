package com.valdarix.fling.localdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 0) of the `Metadata` table: when the locale's content was last synced, in
 * epoch seconds.
 */
@Entity(tableName = "Metadata")
data class MetadataEntity(
    @PrimaryKey val id: Int,
    val syncDate: Long?,
)
