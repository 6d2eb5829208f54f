package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.AudioPlayerManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The language of the content (and the UI): the user's saved choice, else English. A change is
 * saved, stops the player (its episodes are in the old language) and reaches the catalogue
 * through [languageCodeFlow].
 */
class LocaleUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    @Inject
    lateinit var audioPlayerManager: Lazy<AudioPlayerManager>

    val languageCode: String
        get() = storage.getSavedLangCode() ?: Languages.ENGLISH.languageCode

    val languageCodeFlow: Flow<String>
        get() = storage.savedLangCodeFlow.map { it ?: Languages.ENGLISH.languageCode }.distinctUntilChanged()

    /** A choice is offered where the app comes in more than one language. */
    fun isChangeLocaleAvailable(): Boolean = Languages.values().size > 1

    fun updateLanguage(code: String) {
        val previous = languageCode
        storage.saveLangCode(code)
        if (previous != code && ::audioPlayerManager.isInitialized) {
            audioPlayerManager.get().stop()
        }
    }

    companion object {
        /** "pt-BR" gives "pt"; a plain code is returned as it is. */
        @JvmStatic
        fun getLanguageCode(lang: String): String = lang.substringBefore('-').substringBefore('_')

        /** "pt-BR" gives "BR"; a plain code gives "". */
        @JvmStatic
        fun getCountry(lang: String): String =
            lang.substringAfter('-', "").ifEmpty { lang.substringAfter('_', "") }
    }
}
