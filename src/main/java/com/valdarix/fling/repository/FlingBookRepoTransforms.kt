package com.valdarix.fling.repository

import com.google.firebase.auth.FirebaseUser
import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.usecase.ContentLevel
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.repository.exception.FlingContentException
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.repository.utils.toBookCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

// The steps FlingBookRepo combines its flows with.

private const val NEW_BOOK_COLLECTION_ID = "new"
private const val STATUS_PUBLIC = "public"
private const val STATUS_SOON = "soon"

/** Syncs the content of each content locale the flow gives into the local database. */
internal fun keepDataSyncedAction(repo: FlingBookRepo): suspend (String) -> Unit = { locale ->
    repo.localDbSync.keepSyncing(locale)
}

/** Forgets when the locale was last synced, so the next sync loads all of its content again. */
internal fun reSyncDataAction(repo: FlingBookRepo): suspend (String) -> Unit = { locale ->
    repo.flingLocalDb.updateMeta(locale, 0L)
    repo.localDbSync.keepSyncing(locale)
}

/** Content is read once a user is signed in (anonymously or not). */
internal fun allBookUserPredicate(): suspend (FirebaseUser?) -> Boolean = { it != null }

internal fun allCatsUserPredicate(): suspend (FirebaseUser?) -> Boolean = { it != null }

internal fun allCollsUserPredicate(): suspend (FirebaseUser?) -> Boolean = { it != null }

/** Categories in their set order, then by title. */
internal fun categoryComparator(): Comparator<CategoryPdo> = compareBy({ it.sortOrder }, { it.title })

/**
 * The categories as shown; mainOnly keeps the main ones, and onboarding keeps those that have an
 * onboarding picture.
 */
internal fun loadCategoriesTransform(
    mainOnly: Boolean,
    isOnboarding: Boolean?
): suspend (List<CategoryPdo>, ContentLevel) -> List<BookCategory> = { cats, level ->
    cats.filter { !mainOnly || it.isMain == true }
        .filter { isOnboarding != true || !it.onboardingPicture.isNullOrEmpty() }
        .map { it.toBookCategory(level) }
}

internal fun loadCategoriesMapTransform(
    mainOnly: Boolean
): suspend (List<CategoryPdo>, ContentLevel) -> Map<String, BookCategory> = { cats, level ->
    loadCategoriesMap(cats, level, mainOnly)
}

/**
 * Every book with the user's bookmark on it (an empty one for books never opened), its categories
 * and whether the "new" collection lists it. Public keeps published and coming-soon books.
 */
internal fun allBooksWithBookmarksTransform(
    status: BooksStatus,
    repo: FlingBookRepo
): suspend (
    Map<String, BookWithVoicesPdo>, Map<String, BookmarkPdo>, ContentLevel, List<CollectionPdo>, List<CategoryPdo>
) -> Map<String, BookWithBookmark> = { books, bookmarks, level, collections, categories ->
    val newIds = collections.firstOrNull { it.id == NEW_BOOK_COLLECTION_ID }?.books.orEmpty().toSet()
    val catsById = categories.associateBy { it.id }
    val voiceGroup = repo.remoteConfig.abTests.voiceAb.groupValue
    books.values
        .filter { status == BooksStatus.All || it.bookPdo.status == STATUS_PUBLIC || it.bookPdo.status == STATUS_SOON }
        .associate { book ->
            book.id to BookWithBookmark(
                book.bookPdo,
                book.bookVoicesPdo,
                book.bookPdo.categories.mapNotNull { catsById[it]?.toBookCategory(level) },
                bookmarks[book.id] ?: BookmarkPdo(id = book.id),
                level,
                book.id in newIds,
                voiceGroup
            )
        }
}

internal fun categoriesWithBooksTransform(
    catId: String?,
    useBooksForNoobs: Boolean
): suspend (List<CategoryPdo>, Map<String, BookWithBookmark>, ContentLevel) -> List<BookGroup> =
    { cats, books, level ->
        groupsOfCategories(cats, books, level, catId, useBooksForNoobs) { true }
    }

/** Categories with only the books the user hasn't started; categories left empty are dropped. */
internal fun categoriesWithUnreadBooksTransform(
    catId: String?
): suspend (List<CategoryPdo>, Map<String, BookWithBookmark>, ContentLevel) -> List<BookGroup> =
    { cats, books, level ->
        groupsOfCategories(cats, books, level, catId, false) {
            !it.isPlayStarted && !it.isReadStarted && !it.isCompleted
        }
    }

/** Categories with only their new books; categories left empty are dropped. */
internal fun categoriesWithNewBooksTransform(
    catId: String?
): suspend (List<CategoryPdo>, Map<String, BookWithBookmark>, ContentLevel) -> List<BookGroup> =
    { cats, books, level ->
        groupsOfCategories(cats, books, level, catId, false) { it.isBookNew }
    }

/**
 * One group per category (or only [catId]) with its books in their set order. For a new user the
 * category's own list for newcomers is used when it has one. Without [catId], empty groups are
 * left out.
 */
private fun groupsOfCategories(
    cats: List<CategoryPdo>,
    books: Map<String, BookWithBookmark>,
    level: ContentLevel,
    catId: String?,
    useBooksForNoobs: Boolean,
    keep: (BookWithBookmark) -> Boolean,
): List<BookGroup> =
    cats.filter { catId == null || it.id == catId }
        .map { cat ->
            val noobBooks = cat.books4newbies?.takeIf { useBooksForNoobs && it.isNotEmpty() }
            val catBooks = noobBooks?.mapNotNull { books[it] }
                ?: books.values.filter { cat.id in it.categories }.sortedBy { it.book.sortOrder }
            cat.toBookGroup(level, catBooks.filter(keep))
        }
        .filter { catId != null || it.books.isNotEmpty() }

private fun CategoryPdo.toBookGroup(level: ContentLevel, books: List<BookWithBookmark>): BookGroup {
    val category = toBookCategory(level)
    return BookGroup(
        id = id,
        type = BookGroupType.Category,
        title = category.title,
        description = description,
        imageRef = category.imageRef,
        books = books,
        color = color,
        backgroundColor = backgroundColor,
        onboardingImageRef = onboardingPicture,
    )
}

/** Emits the group of [catId] each time the category groups change. */
internal fun categoryWithBooksFlow(
    booksFlow: Flow<List<BookGroup>>,
    catId: String
): suspend FlowCollector<BookGroup>.() -> Unit = {
    booksFlow.collect { groups ->
        emit(groups.firstOrNull { it.id == catId } ?: throw FlingContentException("No category $catId"))
    }
}

internal fun loadCollectionFlow(collections: Flow<List<CollectionPdo>>, id: String): Flow<CollectionPdo> = flow {
    collections.collect(LoadCollectionCollector(this, id))
}

internal fun loadBookCollectionsTransform(): suspend (List<CollectionPdo>, Map<String, BookWithBookmark>) -> List<CollectionWithBooks> =
    { collections, books ->
        collections.map { coll -> CollectionWithBooks(coll, coll.books.mapNotNull { books[it] }) }
    }

/**
 * The collection with its loaded books in its order; for a new user its list for newcomers when it
 * has one.
 */
internal fun collectionWithBooksTransform(
    useBooksForNoobs: Boolean,
    collId: String
): suspend (List<CollectionPdo>, Map<String, BookWithBookmark>) -> BookGroup = { collections, books ->
    val coll = collections.firstOrNull { it.id == collId } ?: throw FlingContentException("No collection $collId")
    val ids = coll.books4newbies?.takeIf { useBooksForNoobs && it.isNotEmpty() } ?: coll.books
    BookGroup(
        id = coll.id,
        type = BookGroupType.Collection,
        title = coll.title,
        subtitle = coll.subtitle,
        description = coll.description,
        imageRef = coll.picture,
        bgImageRef = coll.bgPicture,
        books = ids.mapNotNull { books[it] },
        flag = coll.flag,
        flipFields = coll.flipFields,
        backgroundColor = coll.backgroundColor,
    )
}

/** Passes on the one book asked for; a book that isn't in the catalogue fails the flow. */
internal fun loadBookCollector(
    bookId: String,
    outer: FlowCollector<BookWithBookmark>
): FlowCollector<List<BookWithBookmark>> = FlowCollector { books ->
    outer.emit(books.firstOrNull() ?: throw FlingContentException("No book $bookId"))
}

/** The books with these ids that are in the catalogue, in the order asked for. */
internal fun loadBooksTransform(
    ids: List<String>
): suspend FlowCollector<List<BookWithBookmark>>.(Map<String, BookWithBookmark>) -> Unit = { books ->
    emit(ids.mapNotNull { books[it] })
}

internal fun loadCategoryGroupsFlow(
    allBookFlow: Flow<Map<String, BookWithVoicesPdo>>,
    repo: FlingBookRepo
): Flow<List<CategoryGroup>> = flow {
    allBookFlow.collect(LoadCategoryGroupsCollector(this, repo))
}

/** Backend search of book titles in the content locale. */
internal fun searchBooksResponse(
    repo: FlingBookRepo,
    query: String,
    locale: String
): suspend CoroutineScope.() -> Response<ResponsePdo<List<BookCoverPdo>>> = {
    search(repo, query, SEARCH_TITLE, locale)
}

/** Backend search of book tags in the content locale. */
internal fun searchBooksByTagResponse(
    repo: FlingBookRepo,
    query: String,
    locale: String
): suspend CoroutineScope.() -> Response<ResponsePdo<List<BookCoverPdo>>> = {
    search(repo, query, SEARCH_TAGS, locale)
}

private const val SEARCH_TITLE = "title"
private const val SEARCH_TAGS = "tags"

private suspend fun search(
    repo: FlingBookRepo,
    query: String,
    fields: String,
    locale: String
): Response<ResponsePdo<List<BookCoverPdo>>> {
    val modest = repo.matureContentFlow.first() == ContentLevel.Modest
    return repo.apiService.api.getSearchBooks(
        "Bearer ${repo.authRepo.getAuthToken()}",
        true,
        query,
        fields,
        locale,
        modest.toString()
    ).execute()
}
