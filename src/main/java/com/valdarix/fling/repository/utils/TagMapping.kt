package com.valdarix.fling.repository.utils

import android.content.Context

/**
 * A book tag's localized label: the category-filter string named after the tag ("fantasy & sci fi"
 * → category_filter_fantasy_sci_fi), or null for a tag that has none.
 */
fun String.tagToStringRes(context: Context): String? {
    val name = "category_filter_" + lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id != 0) context.getString(id) else null
}
