package com.valdarix.fling.firerepository.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A category document (`categories`, or `locales/<lang>/categories`); the _modest fields are used
 * for users who turned mature content off. Only "public" categories are shown.
 */
@IgnoreExtraProperties
data class CategoryPdo(
    val id: String = "",
    val title: String = "",
    val title_modest: String? = null,
    val picture: String? = null,
    val picture_modest: String? = null,
    val description: String? = null,
    val status: String = "hidden",
    val isMain: Boolean? = null,
    val sortOrder: Int = 0,
    val color: String? = null,
    val backgroundColor: String? = null,
    val onboardingPicture: String? = null,
    val books4newbies: List<String>? = null,
    val updateDate: Timestamp? = null,
)
