/*
 * Holds one book review; every field except id has a default, so only id must be given, and date
 * may stay null.
 */
package com.valdarix.fling.domain.data

import com.google.firebase.Timestamp

data class Review(
    val id: String,
    val author: String = "",
    val avatar: String = "",
    val bookId: String = "",
    val date: Timestamp? = null,
    val dislikes: Int = 0,
    val featured: Boolean = false,
    val likes: Int = 0,
    val order: Int = 0,
    val stars: Int = 0,
    val text: String = ""
)
