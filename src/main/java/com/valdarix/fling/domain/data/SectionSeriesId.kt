/*
 * Identifies a section by book, chapter index and section index; @Parcelize generates its
 * Parcelable implementation.
 */
package com.valdarix.fling.domain.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionSeriesId(
    val bookId: String,
    val chapterIndex: Int,
    val indexSection: Int
) : Parcelable
