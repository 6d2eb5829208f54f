/*
 * Sets up a small, read-only rating bar of five stars.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * A small read-only rating of five stars.
 */
class RatingBarVector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.ratingBarStyleSmall
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    init {
        numStars = 5
        // Steps of 0.1 let a rating such as 4.3 fill part of a star.
        stepSize = 0.1f
        setIsIndicator(true)
    }
}
