package com.valdarix.fling.feature.text_books.usecase

import android.view.View

/** The reader's last visible list position and its view (null when none is laid out). */
data class LastVisibleView(
    val position: Int,
    val view: View?,
)
