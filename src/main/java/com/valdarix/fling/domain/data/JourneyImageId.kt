/*
 * Parcelable key that locates a journey image by book, chapter index and image index.
 */
package com.valdarix.fling.domain.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JourneyImageId(
    val bookId: String,
    val chapterIndex: Int,
    val imageIndex: Int
) : Parcelable
