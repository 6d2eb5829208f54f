package com.valdarix.fling.feature.library

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A tab of the library screen, with its title and icon. */
data class TabLibrary(
    val id: String,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
)
