package com.valdarix.fling.repository.pdo

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * One narration of a book (`books/<id>/voices/<type>`): the voice type, a display name, and the
 * audio file of each chapter in chapter order.
 */
@IgnoreExtraProperties
data class BookVoicePdo(
    val type: String = "",
    val title: String? = null,
    val actor: String? = null,
    val chapters: List<String> = emptyList(),
)
