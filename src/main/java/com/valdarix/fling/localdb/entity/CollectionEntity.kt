/*
 * Holds a collection record as a plain data class whose book lists and other structured fields are
 * kept as strings.
 */
package com.valdarix.fling.localdb.entity

/**
 * Every field has a default, so any argument can be omitted; updateDate defaults to 0.
 */
data class CollectionEntity(
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val books: String? = null,
    val books4newbies: String? = null,
    val picture: String? = null,
    val bgPicture: String? = null,
    val banner: String? = null,
    val backgroundColor: String? = null,
    val flag: String? = null,
    val updateDate: Long = 0,
    val status: String? = null,
    val flipFields: String? = null,
    val description: String? = null
)
