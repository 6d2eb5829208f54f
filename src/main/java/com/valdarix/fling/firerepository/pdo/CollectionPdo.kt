package com.valdarix.fling.firerepository.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A curated collection (`collections`, or `locales/<lang>/collections`): the ids of its books in
 * order, and books4newbies, the list shown to new users instead when it is set. flipFields replace
 * texts while a seasonal event flag is on.
 */
@IgnoreExtraProperties
data class CollectionPdo(
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val books: List<String> = emptyList(),
    val books4newbies: List<String>? = null,
    val picture: String? = null,
    val bgPicture: String? = null,
    val banner: BannerPdo? = null,
    val backgroundColor: String? = null,
    val flag: String? = null,
    val updateDate: Timestamp? = null,
    val status: String = "hidden",
    val flipFields: Map<String, String>? = null,
    val description: String? = null,
)

/**
 * The banner a collection may show in search and on the home screen.
 */
data class BannerPdo(
    val title: String? = null,
    val subtitle: String? = null,
    val picture: String? = null,
    val backgroundColor: String? = null,
)
