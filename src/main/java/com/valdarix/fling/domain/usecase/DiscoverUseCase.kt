/*
 * Produces grouped book lists by combining a repository flow of groups with the user's spicy-level
 * flow, so an emission from either one rebuilds the whole list. Within every group the books are
 * sorted by sortBooksUserSpicy first, and sortBooksLanguage then runs on that result. The language
 * code is read each time the combine runs rather than observed, so a language change on its own
 * triggers no new emission.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.utils.sortBooksLanguage
import com.valdarix.fling.utils.sortBooksUserSpicy

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class DiscoverUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val flingAuthorRepo: FlingAuthorRepo,
    private val flingUserProfileRepo: FlingUserProfileRepo,
    private val localeUseCase: LocaleUseCase,
) {
    /**
     * Groups come from the unread-book categories; copy replaces only each group's books and keeps
     * its other fields.
     */
    fun getCategorizedBooks(): Flow<List<BookGroup>> = combine(
        flingRepo.categoriesWithUnreadBooks(),
        flingUserProfileRepo.userSpicyLevelFlow
    ) { categorizedBooks, userProfile ->
        categorizedBooks.map { category ->
            category.copy(books = category.books.sortBooksUserSpicy(userProfile).sortBooksLanguage(localeUseCase.languageCode))
        }
    }

    /**
     * Same pipeline as above, fed by the new-book categories.
     */
    fun getCategorizedNewBooks(): Flow<List<BookGroup>> = combine(
        flingRepo.categoriesWithNewBooks(),
        flingUserProfileRepo.userSpicyLevelFlow
    ) { categorizedBooks, userProfile ->
        categorizedBooks.map { category ->
            category.copy(books = category.books.sortBooksUserSpicy(userProfile).sortBooksLanguage(localeUseCase.languageCode))
        }
    }

    /**
     * Same pipeline, applied to author groups taken from the top.
     */
    fun getCategorizedAuthorBooks(): Flow<List<AuthorBooksGroup>> = combine(
        flingAuthorRepo.authorsWithNewBooksFromTop(),
        flingUserProfileRepo.userSpicyLevelFlow
    ) { groups, userProfile ->
        groups.map { group ->
            group.copy(books = group.books.sortBooksUserSpicy(userProfile).sortBooksLanguage(localeUseCase.languageCode))
        }
    }

    /**
     * Same pipeline, applied to actor groups.
     */
    fun getCategorizedActorsBooks(): Flow<List<AuthorBooksGroup>> = combine(
        flingAuthorRepo.actorsWithNewBooksFromTop(),
        flingUserProfileRepo.userSpicyLevelFlow
    ) { groups, userProfile ->
        groups.map { group ->
            group.copy(books = group.books.sortBooksUserSpicy(userProfile).sortBooksLanguage(localeUseCase.languageCode))
        }
    }
}
