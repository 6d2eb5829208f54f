package com.valdarix.fling.shortz.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A failure of the video screens, with the message and the picture to show for it. */
class FlingShortzException(
    @StringRes messageRes: Int,
    @DrawableRes val drawableRes: Int,
) : Exception() {
    @StringRes
    val messageIdRes: Int = messageRes
}
