/*
 * Offers every Languages value in declaration order and reads the current code from LocaleUseCase.
 * changeLanguage logs and applies a language only when its code differs from the current one.
 */
package com.valdarix.fling.feature.localization

import androidx.lifecycle.ViewModel
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.domain.usecase.LocaleUseCase
import javax.inject.Inject

/** The languages to choose from, the current one, and changing it. */
class ChangeLanguageViewModel @Inject constructor(
    private val localeUseCase: LocaleUseCase,
    private val analytics: SwissKnifeAnalytics,
) : ViewModel() {

    val languages: List<Languages> = Languages.values().toList()

    val currentLanguageCode: String get() = localeUseCase.languageCode

    /** Returns whether the language changed. */
    fun changeLanguage(language: Languages, source: String): Boolean {
        // Choosing the current language does nothing: no log and no update. The false result tells
        // the dialog not to recreate the activity.
        if (language.languageCode == localeUseCase.languageCode) return false
        analytics.log(
            AnalyticsEvent("Language_Changed", mapOf("language" to language.languageCode, "source" to source))
        )
        localeUseCase.updateLanguage(language.languageCode)
        return true
    }
}
