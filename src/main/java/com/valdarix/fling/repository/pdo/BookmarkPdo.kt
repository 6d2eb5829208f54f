package com.valdarix.fling.repository.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * The user's progress and marks on one book (`users/<uid>/progress/<bookId>`): the chapter being
 * listened to or read (0-based) and the progress inside it (0..1), where it was last opened
 * ("audio" or "text"), whether it was started in each format, completed, liked or bought, the
 * chosen voice, the chapters unlocked one by one and the chapters finished.
 */
@IgnoreExtraProperties
data class BookmarkPdo(
    val id: String = "",
    val chapter: Int = 0,
    val progress: Float = 0f,
    val lastActiveFrom: String? = null,
    val audioStarted: Boolean? = null,
    val textStarted: Boolean? = null,
    val completed: Boolean = false,
    val completedDate: Timestamp? = null,
    val liked: Boolean = false,
    val bought: Boolean = false,
    val voice: String? = null,
    val unlockedChapters: List<Int>? = null,
    val completedChapters: List<Int>? = null,
    val updateDate: Timestamp? = null,
)

val BookmarkPdo.isPlayStarted: Boolean get() = audioStarted == true

val BookmarkPdo.isReadStarted: Boolean get() = textStarted == true
