/*
 * Chooses the app language and applies it to a Context. updateBaseContextLocale asks
 * getLanguageCode for a code. That code is the one saved in the appStorage preferences, else the
 * resource language if it is among Languages, else English. The code is split into language and
 * country to build a Locale. That Locale becomes the JVM default and is written into the context's
 * configuration.
 */
package com.valdarix.fling

import android.content.Context
import android.os.Build
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import java.util.Locale

object LocaleService {
    fun updateBaseContextLocale(context: Context): Context {
        val lang = getLanguageCode(context = context)
        val locale =
            Locale(
                LocaleUseCase.getLanguageCode(lang),
                LocaleUseCase.getCountry(lang)
            )
        // Sets the process-wide default before touching resources, so Locale-dependent formatting
        // elsewhere follows the chosen language too.
        Locale.setDefault(locale)
        val updatedContext = updateResourcesLocale(context, locale)
        // On older versions, returns the context object that was passed in. The legacy helper
        // discards the context it creates.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updatedContext
        } else {
            updateResourcesLocaleLegacy(context, locale)
        }
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Skipped without error if applicationContext is null; otherwise the application-wide
        // resources also get the new locale.
        context.applicationContext?.resources?.updateConfiguration(
            configuration,
            context.applicationContext.resources.displayMetrics
        )
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
        return context
    }

    fun getLanguageCode(context: Context): String {
        var lang = getSavedLocale(context)
        // An empty saved code is treated the same as no saved code.
        if (lang.isNullOrEmpty()) {
            // For any app type other than AMORA, both branches give the English code.
            // getCurrentLanguageCode returns it, and ENGLISH is itself one of the supported
            // languages.
            lang = if (checkSupportedLanguage(context)) {
                getCurrentLanguageCode(context)
            } else {
                Languages.ENGLISH.languageCode
            }
        }
        return lang
    }

    private fun checkSupportedLanguage(context: Context): Boolean {
        val currentLanguage = getCurrentLanguageCode(context)
        val supportedLanguages = Languages.values().map { it.languageCode }
        return supportedLanguages.contains(currentLanguage)
    }

    private fun getCurrentLanguageCode(context: Context): String {
        return when(Clone.appType) {
            AppType.AMORA -> context.getString(R.string.language_code)
            else -> Languages.ENGLISH.languageCode
        }
    }

    private fun getSavedLocale(context: Context): String? {
        val sp = context.getSharedPreferences("appStorage", Context.MODE_PRIVATE)
        return AppLocalStorage(sp).getSavedLangCode()
    }
}
