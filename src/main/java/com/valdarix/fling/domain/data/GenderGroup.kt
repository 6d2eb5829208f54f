/*
 * Holds a gender group's id, string-resource title and optional color strings, each null by
 * default.
 */
package com.valdarix.fling.domain.data

import androidx.annotation.StringRes

data class GenderGroup(
    val id: String,
    @StringRes val title: Int,
    val startColor: String? = null,
    val endColor: String? = null,
    val overlayColor: String? = null,
)
