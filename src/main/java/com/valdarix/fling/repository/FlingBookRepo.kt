/*
 * Builds the book catalogue as reactive flows: books, categories and collections are read from the
 * local database for the current content locale, each book is joined with its voices from
 * Firebase, and the results are merged with bookmarks and the mature content level before callers
 * receive them. Three refresh signals make the base flows reload, raised when the local database
 * reports a change of the matching data type or when updateBooksForReverseUpsell is called. Each
 * base flow first suspends until the auth user state satisfies a predicate. Book search goes to
 * the backend API and is repeated whenever the locale changes.
 */
package com.valdarix.fling.repository

import android.util.Log

import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.MatureContentUserCase
import com.valdarix.fling.feature.localdbsync.LocalDbSync
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.repository.firebase.FirebaseBookRepo
import com.valdarix.fling.repository.pdo.BookVoicePdo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.repository.utils.toBookCategory
import com.valdarix.fling.utils.pmap
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.toSingleLazyFlow

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

@Singleton
class FlingBookRepo @Inject constructor(
    private val fireBooks: FirebaseBookRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
    matureContentUserCase: MatureContentUserCase,
    internal val remoteConfig: FlingRemoteConfig,
    private val appLocalStorage: AppLocalStorage,
    private val contentLocaleUseCase: LocaleUseCase,
    internal val apiService: FlingBackendApiService,
    internal val authRepo: AuthRepo,
    internal val localDbSync: LocalDbSync,
    internal val flingLocalDb: FlingLocalDb,
    internal val resources: AppResources
) {
    companion object {
        private const val TAG = "FlingBookRepo"
        /**
         * Id of the collection whose book list decides the isNew flag of a bookmarked book.
         */
        private const val NEW_BOOK_COLLECTION_ID = "new"
    }

    /**
     * Each signal is combined with contentLocale below; combine emits only after both inputs have
     * emitted, so the matching list is not loaded until its signal has produced a value.
     */
    private val bookRefreshSignal: MutableSharedFlow<Boolean> = refreshSignal()
    private val categoriesRefreshSignal: MutableSharedFlow<Boolean> = refreshSignal()
    private val collectionsRefreshSignal: MutableSharedFlow<Boolean> = refreshSignal()

    init {
        // Maps each local database change to the one refresh signal of that data type; any other
        // data type reloads nothing here.
        flingLocalDb.getDataUpdateSignal()
            .onEach { dataType ->
                when (dataType) {
                    LocalDbDataType.Books -> bookRefreshSignal.raiseRefresh()
                    LocalDbDataType.Categories -> categoriesRefreshSignal.raiseRefresh()
                    LocalDbDataType.Collections -> collectionsRefreshSignal.raiseRefresh()
                    else -> Unit
                }
            }
            .launchIn(FlingRepoSettings.dataCollectScope)

    }

    fun keepDataSynced() {
        FlingRepoSettings.dataCollectScope.launch {
            // collectLatest cancels the running sync action when a new locale arrives, so only the
            // newest locale is synced; each call to this method launches another independent
            // collector.
            contentLocale.collectLatest(keepDataSyncedAction(this@FlingBookRepo))
        }
    }

    /**
     * After the content language changed, the books, categories and collections are read again,
     * so every screen and offer is rebuilt from the new locale's catalogue.
     */
    fun updateBooksForReverseUpsell() {
        bookRefreshSignal.raiseRefresh()
        categoriesRefreshSignal.raiseRefresh()
        collectionsRefreshSignal.raiseRefresh()
    }

    fun reSyncData() {
        FlingRepoSettings.dataCollectScope.launch {
            // Same pattern as keepDataSynced, but with the re-sync action.
            contentLocale.collectLatest(reSyncDataAction(this@FlingBookRepo))
        }
    }

    /**
     * Read each time a public method builds its flow, so assigning a new flow affects only flows
     * built afterwards.
     */
    internal var matureContentFlow = matureContentUserCase.matureContentLevelFlow()

    /**
     * Declared after the signals and before the flows below, because Kotlin runs initializers in
     * declaration order and allBookFlow, allCatsFlow and allCollsFlow read this property while
     * they are created.
     */
    private val contentLocale: SharedFlow<String> =
        contentLocaleUseCase.languageCodeFlow.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    private val allBookFlow = contentLocale.combine(bookRefreshSignal) { contentLocale, _ ->
        Log.v("FlingProfile", "load All Books")
        // Suspends the reload until the auth state matches, so an emission of the locale or signal
        // before that point waits here.
        authRepo.authUserState
            .first(allBookUserPredicate())
        // Voices are loaded for every remaining book, and the list becomes a map keyed by book id;
        // with a duplicate id the later book wins.
        flingLocalDb
            .loadAllBooks(contentLocale)
            .also { Log.v("FlingProfile", "books from db loaded") }
            .filter { it.status != "ab_test_superbook" }  // filter out superbooks
            .pmap(bookMapper())
            .associateBy { it.id }
            .also { Log.v("FlingProfile", "All Books loaded") }
    }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    private val allCatsFlow = contentLocale.combine(categoriesRefreshSignal) { contentLocale, _ ->
        authRepo.authUserState
            .first(allCatsUserPredicate())
        // Only public categories are kept, ordered by the comparator from categoryComparator.
        flingLocalDb
            .loadAllCategories(contentLocale)
            .filter { it.status == "public" }
            .sortedWith(categoryComparator())
    }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    private val allCollsFlow = contentLocale.combine(collectionsRefreshSignal) { contentLocale, _ ->
        authRepo.authUserState
            .first(allCollsUserPredicate())
        // Collections get the same public-only filter as categories, without sorting.
        flingLocalDb
            .loadAllCollections(contentLocale)
            .filter { it.status == "public" }
    }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    fun loadCategories(mainOnly: Boolean = false, isOnboarding: Boolean? = null): Flow<List<BookCategory>> =
        allCatsFlow.combine(matureContentFlow, loadCategoriesTransform(mainOnly, isOnboarding))

    fun loadCategoriesMap(mainOnly: Boolean = false): Flow<Map<String, BookCategory>> =
        allCatsFlow.combine(matureContentFlow, loadCategoriesMapTransform(mainOnly))

    /**
     * Recomputed whenever bookmarks, maturity level, collections, categories or locale emit; books
     * are read through loadBookPdo, so a change of the book list alone does not emit.
     */
    fun allBookmarksWithBooks(): Flow<List<BookWithBookmark>> =
        combine(
            bookmarkRepo.allBookmarksFlow,
            matureContentFlow,
            allCollsFlow,
            allCatsFlow,
            contentLocale
        )
        { bookmarks, maturityLevel, collections, categories, contentLocale ->
            bookmarks.values.mapNotNull {
                // Null when the book is missing from allBookFlow or its read fails; that bookmark
                // is then dropped.
                val bookVoices = loadBookPdo(it.id, contentLocale)
                // False when there is no "new" collection, because a null result fails the isNew
                // == true check below.
                val isNew = collections
                    .firstOrNull { it.id == NEW_BOOK_COLLECTION_ID }
                    ?.books?.contains(bookVoices?.id ?: "")
                // Category ids not found in the public category list are skipped, and a book
                // without categories gets an empty list.
                val bCats = bookVoices?.bookPdo?.categories
                    ?.mapNotNull { bc -> categories.firstOrNull { it.id == bc }?.toBookCategory(maturityLevel) }
                if (bookVoices == null) null
                else BookWithBookmark(
                    bookVoices.bookPdo,
                    bookVoices.bookVoicesPdo,
                    bCats ?: emptyList(),
                    it,
                    maturityLevel,
                    isNew == true,
                    remoteConfig.abTests.voiceAb.groupValue
                )
            }.filter { it.status != "ab_test_superbook" && (it.status == "public" || it.status == "soon") }
        }

    fun allBooksWithBookmarks(status: BooksStatus): Flow<Map<String, BookWithBookmark>> {
        // Emits once all five inputs have emitted, then again whenever any of them changes; the
        // status decides in the transform which books are kept.
        return combine(
            allBookFlow,
            bookmarkRepo.allBookmarksFlow,
            matureContentFlow,
            allCollsFlow,
            allCatsFlow,
            allBooksWithBookmarksTransform(status, this)
        )
    }

    /**
     * Returns voices keyed by type, so when two voices share a type the later one wins.
     */
    private suspend fun loadAllVoices(bookId: String): Map<String, BookVoicePdo> {
        return try {
            fireBooks
                .loadBookVoices(bookId)
                .associateBy { it.type }
        } catch (e: Exception) {
            // A failed read gives the book an empty voice map instead of failing the whole book
            // load.
            Log.e(TAG, "Failed to load voices for $bookId", e)
            emptyMap()
        }
    }

    /**
     * Passed to pmap above; each call suspends until that book's voices are loaded.
     */
    private fun bookMapper(): suspend (BookPdo) -> BookWithVoicesPdo = { book ->
        BookWithVoicesPdo(book, loadAllVoices(book.id))
    }

    /**
     * Books come from allBooksWithBookmarks with BooksStatus.Public, filtered and grouped by the
     * transform with catId and useBooksForNoobs.
     */
    fun categoriesWithBooks(
        catId: String? = null, useBooksForNoobs: Boolean = false
    ): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithBooksTransform(catId, useBooksForNoobs)
        )
    }

    fun categoriesWithUnreadBooks(catId: String? = null): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithUnreadBooksTransform(catId)
        )
    }

    fun categoriesWithNewBooks(catId: String? = null): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithNewBooksTransform(catId)
        )
    }

    fun categoryWithBooks(catId: String): Flow<BookGroup> {
        val booksFlow = categoriesWithBooks(catId)
        // Reuses the category groups built for catId; categoryWithBooksFlow picks the BookGroup
        // for that id.
        return flow(categoryWithBooksFlow(booksFlow, catId))
    }

    fun loadCollections(): Flow<List<CollectionPdo>> = allCollsFlow

    fun loadCollection(collectionId: String): Flow<CollectionPdo> {
        val collections = loadCollections()
        return loadCollectionFlow(collections, collectionId)
    }

    /**
     * Pairs each public collection with books from the public book map, rebuilt when either side
     * emits.
     */
    fun loadBookCollections(): Flow<List<CollectionWithBooks>> =
        allCollsFlow.combine(
            allBooksWithBookmarks(BooksStatus.Public),
            loadBookCollectionsTransform()
        )

    fun collectionWithBooks(collId: String, useBooksForNoobs: Boolean = false): Flow<BookGroup> {
        return allCollsFlow.combine(
            allBooksWithBookmarks(BooksStatus.Public),
            collectionWithBooksTransform(useBooksForNoobs, collId)
        )
    }

    /**
     * Runs loadBooks for the single id and emits through the collector in this flow builder.
     */
    fun loadBook(bookId: String): Flow<BookWithBookmark> = flow {
        loadBooks(listOf(bookId)).collect(loadBookCollector(bookId, this))
    }

    /**
     * Uses BooksStatus.All, so ids of books that are not public can still be found;
     * transformLatest drops an unfinished transform when the map changes.
     */
    fun loadBooks(bookIds: List<String>): Flow<List<BookWithBookmark>> =
        allBooksWithBookmarks(BooksStatus.All)
            .transformLatest(loadBooksTransform(bookIds))

    /**
     * Takes only the first map on the IO dispatcher and returns an empty list if the flow
     * completes without a value.
     */
    suspend fun loadBooks(): List<BookWithBookmark> = withContext(Dispatchers.IO) {
        allBooksWithBookmarks(BooksStatus.Public)
            .firstOrNull()
            ?.values
            ?.toList() ?: emptyList()
    }

    /**
     * The flow built from allBookFlow runs upstream on the IO dispatcher.
     */
    fun loadCategoryGroups(): Flow<List<CategoryGroup>> =
        loadCategoryGroupsFlow(allBookFlow, this).flowOn(Dispatchers.IO)

    // Looks the book up in the cached all-books flow; locale is not used.
    private suspend fun loadBookPdo(
        bookId: String, locale: String
    ): BookWithVoicesPdo? {
        return try {
            // first() suspends until allBookFlow emits; any exception is turned into a null
            // result.
            allBookFlow.first()[bookId]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each new locale restarts the search for the same query, and transformLatest cancels a
     * request still running for the old locale.
     */
    suspend fun searchBooks(query: String): Flow<Response<ResponsePdo<List<BookCoverPdo>>>> =
        contentLocale.transformLatest {
            emit(
                withContext(Dispatchers.IO, searchBooksResponse(this@FlingBookRepo, query, it))
            )
        }

    /**
     * Same flow as searchBooks, but the query goes to the tag search.
     */
    suspend fun searchBooksByTag(query: String):
            Flow<Response<ResponsePdo<List<BookCoverPdo>>>> =
        contentLocale.transformLatest {
            emit(
                withContext(Dispatchers.IO, searchBooksByTagResponse(this@FlingBookRepo, query, it))
            )
        }
}
