package com.valdarix.fling.firerepository.pdo

import com.google.firebase.Timestamp

/**
 * A review of a book (`books/<id>/reviews`, or the user's own in `users/<uid>/reviews`, where the
 * document id is the book id).
 */
data class ReviewPdo(
    val id: String = "",
    val author: String = "",
    val avatar: String = "",
    val bookId: String = "",
    val date: Timestamp? = null,
    val dislikes: Int = 0,
    val featured: Boolean = false,
    val likes: Int = 0,
    val order: Int = 0,
    val stars: Int = 0,
    val text: String = "",
)
