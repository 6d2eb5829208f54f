package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import javax.inject.Inject

/** The user's recent searches: the newest first, each once, at most [MAX_RECENTS]. */
class SearchRecentUseCase @Inject constructor(
    private val storage: AppLocalStorage,
    private val resources: AppResources,
) {
    fun getRecents(): List<String> = storage.recentSearches

    /** Adds a query; false when it already heads the list (nothing changed). */
    fun addToRecents(query: String): Boolean {
        val text = query.trim()
        val recents = storage.recentSearches
        if (text.isEmpty() || recents.firstOrNull().equals(text, ignoreCase = true)) return false
        storage.recentSearches = (listOf(text) + recents.filterNot { it.equals(text, ignoreCase = true) }).take(MAX_RECENTS)
        return true
    }

    private companion object {
        const val MAX_RECENTS = 5
    }
}
