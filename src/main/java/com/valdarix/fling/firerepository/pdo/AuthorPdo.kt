package com.valdarix.fling.firerepository.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * An author or a voice actor (`authors`): isText marks the writer of the text, isActor a narrator.
 * books lists the ids of their books.
 */
@IgnoreExtraProperties
data class AuthorPdo(
    val id: String = "",
    val name: String = "",
    val picture: String? = null,
    val description: String? = null,
    val isText: Boolean = false,
    val isActor: Boolean = false,
    val books: List<String> = emptyList(),
    val sortOrder: Int = 0,
    val updateDate: Timestamp? = null,
)
