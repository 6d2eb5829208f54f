/*
 * Provides author and voice-actor lists for the content locale, read from the local database. They
 * are reloaded whenever the locale changes or the database reports an authors update. Follow state
 * comes from a live Firestore listener on the signed-in user's following collection. Both sources
 * are shared through toSingleLazyFlow and combined with FlingBookRepo's public books.
 */
package com.valdarix.fling.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.toSingleLazyFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Authors and voice actors of the content locale (from the local database), the books of each,
 * and which of them the signed-in user follows (`users/<uid>/following`, one document per author).
 */
@Singleton
class FlingAuthorRepo @Inject constructor(
    private val flingLocalDb: FlingLocalDb,
    private val bookRepo: FlingBookRepo,
    localeUseCase: LocaleUseCase,
    private val db: FirebaseFirestore,
    authRepo: AuthRepo,
) {
    /**
     * Combined with the locale flow, each raise makes allAuthors load again.
     */
    private val authorsRefreshSignal = refreshSignal()

    init {
        // Runs in the shared data scope, so updates are caught even while nobody observes the
        // authors.
        flingLocalDb.getDataUpdateSignal()
            .filter { it == LocalDbDataType.Authors }
            .onEach { authorsRefreshSignal.raiseRefresh() }
            .launchIn(FlingRepoSettings.dataCollectScope)
    }

    /** Authors in their set order. */
    private val allAuthors: Flow<List<AuthorPdo>> =
        localeUseCase.languageCodeFlow.combine(authorsRefreshSignal) { locale, _ ->
            flingLocalDb.loadAllAuthors(locale).sortedBy { it.sortOrder }
        }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /**
     * When the user changes, flatMapLatest drops the previous user's listener. When signed out, it
     * yields an empty set instead of querying.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val followedIds: Flow<Set<String>> = authRepo.authUserState
        .flatMapLatest { user ->
            val uid = user?.uid ?: return@flatMapLatest flowOf(emptySet())
            callbackFlow {
                // Each snapshot is sent as the set of document ids. A null snapshot sends nothing,
                // so collectors keep the previous set.
                val registration = db.collection(String.format(FirebaseEndpoints.FOLLOWINGS.path, uid))
                    .addSnapshotListener { snapshot, _ ->
                        snapshot?.let { docs -> trySend(docs.documents.map { it.id }.toSet()) }
                    }
                // Removing the registration when the flow closes stops the Firestore listener from
                // outliving its collector.
                awaitClose { registration.remove() }
            }
        }
        .toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /** The authors and actors credited on the book, in the book's order. */
    fun loadAuthorsForBook(bookId: String): Flow<List<AuthorPdo>> =
        combine(allAuthors, bookRepo.loadBook(bookId)) { authors, book ->
            book.authors.mapNotNull { id -> authors.firstOrNull { it.id == id } }
        }

    fun authorsWithNewBooksFromTop(): Flow<List<AuthorBooksGroup>> = groups(isAuthor = true)

    fun actorsWithNewBooksFromTop(): Flow<List<AuthorBooksGroup>> = groups(isAuthor = false)

    /**
     * Authors (or actors) in their set order, each with their shown books, new books first;
     * those without books are left out.
     */
    private fun groups(isAuthor: Boolean): Flow<List<AuthorBooksGroup>> = combine(
        allAuthors.map { authors -> authors.filter { if (isAuthor) it.isText else it.isActor } },
        bookRepo.allBooksWithBookmarks(BooksStatus.Public),
        followedIds,
    ) { authors, books, followed ->
        authors.mapNotNull { author ->
            val authorBooks = books.values
                .filter { author.id in it.authors }
                .sortedByDescending { it.isBookNew }
            // An author with no public book gets no group. Within a group, new books come first
            // and the rest keep their order, because sortedByDescending is stable.
            if (authorBooks.isEmpty()) null
            else AuthorBooksGroup(
                id = author.id,
                name = author.name,
                imageRef = author.picture,
                isAuthor = isAuthor,
                followed = author.id in followed,
                books = authorBooks,
            )
        }
    }
}
