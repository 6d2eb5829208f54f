package com.valdarix.fling.domain.data

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Strings for code that has no UI context (view models, use cases). They come in the language the
 * user chose, read from [localStorage] on each call, so a language change applies at once; with no
 * choice saved, in the context's own language.
 */
class AppResources(
    private val context: Context,
    private val localStorage: AppLocalStorage,
) {
    private var localized: Pair<String, Context>? = null

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) localizedContext().getString(id)
        else localizedContext().getString(id, *formatArgs)

    private fun localizedContext(): Context {
        val lang = localStorage.getSavedLangCode() ?: return context
        localized?.let { (code, ctx) -> if (code == lang) return ctx }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(lang))
        return context.createConfigurationContext(configuration).also { localized = lang to it }
    }
}
