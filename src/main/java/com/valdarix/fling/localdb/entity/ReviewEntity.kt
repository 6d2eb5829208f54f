/*
 * Converts a review between the form kept inside a book's topReviews JSON and the repository
 * model. Only the date changes representation: toTimestamp when reading and toDbDate when writing.
 * Every other field is copied as it is.
 */
package com.valdarix.fling.localdb.entity

import com.valdarix.fling.firerepository.pdo.ReviewPdo
import com.valdarix.fling.localdb.toDbDate
import com.valdarix.fling.localdb.toTimestamp

/**
 * A review as it is kept inside a book's topReviews JSON; the date is in epoch seconds.
 */
data class ReviewEntity(
    val id: String = "",
    val author: String = "",
    val avatar: String = "",
    val bookId: String = "",
    val date: Long? = null,
    val dislikes: Int = 0,
    val featured: Boolean = false,
    val likes: Int = 0,
    val order: Int = 0,
    val stars: Int = 0,
    val text: String = "",
)

fun ReviewEntity.toReviewPdo() = ReviewPdo(
    id = id,
    author = author,
    avatar = avatar,
    bookId = bookId,
    date = date.toTimestamp(),
    dislikes = dislikes,
    featured = featured,
    likes = likes,
    order = order,
    stars = stars,
    text = text,
)

/**
 * A review without a date keeps a null date, because toDbDate is called only when a date is set.
 */
fun ReviewPdo.toReviewEntity() = ReviewEntity(
    id = id,
    author = author,
    avatar = avatar,
    bookId = bookId,
    date = date?.toDbDate(),
    dislikes = dislikes,
    featured = featured,
    likes = likes,
    order = order,
    stars = stars,
    text = text,
)
