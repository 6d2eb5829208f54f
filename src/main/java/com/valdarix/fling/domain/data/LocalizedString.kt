package com.valdarix.fling.domain.data

import android.content.Context

/**
 * Resolves this string with the given context, also resolving format arguments that are themselves
 * [LocalizedString]s.
 */
fun LocalizedString.getString(context: Context): String {
    return when (this) {
        is LocalizedString.ResourceString -> {
            if (formatArgs.isNotEmpty()) {
                // Arguments that are LocalizedStrings are resolved first, recursively; any other
                // argument is passed to the format unchanged.
                val fmtArgs = formatArgs.map {
                    if (it is LocalizedString) {
                        it.getString(context)
                    } else it
                }
                context.getString(resId, *fmtArgs.toTypedArray())
            } else {
                // With no arguments the resource text is returned as is, without format
                // processing.
                context.getString(resId)
            }
        }
        is LocalizedString.NonLocalizableString -> value
        LocalizedString.Empty -> ""
    }
}

/**
 * A text for the UI: a string resource with its format arguments, a plain string, or nothing.
 */
sealed class LocalizedString {
    data class ResourceString(val resId: Int, val formatArgs: List<Any> = emptyList()) : LocalizedString()

    data class NonLocalizableString(val value: String) : LocalizedString()

    object Empty : LocalizedString()
}
