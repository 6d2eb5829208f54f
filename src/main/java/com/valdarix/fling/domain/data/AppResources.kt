package com.valdarix.fling.domain.data

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import com.valdarix.fling.LocaleService
import com.valdarix.fling.domain.usecase.LocaleUseCase
import java.util.Locale

/**
 * Strings for code that has no UI context (view models, use cases). They come in the language the
 * user chose, read from [localStorage] on each call, so a language change applies at once.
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
        val lang = localStorage.getSavedLangCode() ?: LocaleService.getLanguageCode(context)
        localized?.let { (code, ctx) -> if (code == lang) return ctx }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(LocaleUseCase.getLanguageCode(lang), LocaleUseCase.getCountry(lang)))
        return context.createConfigurationContext(configuration).also { localized = lang to it }
    }
}
