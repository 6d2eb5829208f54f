package com.valdarix.fling.repository.firebase

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.repository.pdo.BookVoicePdo
import com.valdarix.fling.repository.utils.asCoroutine
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The content documents of the store. Books, categories and collections are kept per content
 * locale (see [FirebaseEndpoints.localisedPath]); authors and voices are shared by all locales.
 * The "updated" reads return the documents changed after [since] (their updateDate).
 */
@Singleton
class FirebaseBookRepo @Inject constructor(private val db: FirebaseFirestore) {

    suspend fun loadUpdatedBooks(since: Timestamp, locale: String): List<BookPdo> =
        loadUpdated(FirebaseEndpoints.BOOKS.localisedPath(locale), since, BookPdo::class.java)

    suspend fun loadUpdatedCollections(since: Timestamp, locale: String): List<CollectionPdo> =
        loadUpdated(FirebaseEndpoints.COLLECTIONS.localisedPath(locale), since, CollectionPdo::class.java)

    suspend fun loadUpdatedCats(since: Timestamp, locale: String): List<CategoryPdo> =
        loadUpdated(FirebaseEndpoints.CATEGORIES.localisedPath(locale), since, CategoryPdo::class.java)

    suspend fun loadUpdatedAuthors(since: Timestamp): List<AuthorPdo> =
        loadUpdated(FirebaseEndpoints.AUTHORS.path, since, AuthorPdo::class.java)

    /** The extra narrations of a book, one document per voice type. */
    suspend fun loadBookVoices(bookId: String): List<BookVoicePdo> =
        db.collection(String.format(FirebaseEndpoints.BOOK_VOICES.path, bookId))
            .get()
            .asCoroutine()
            .toObjects(BookVoicePdo::class.java)

    private suspend fun <T> loadUpdated(path: String, since: Timestamp, type: Class<T>): List<T> =
        db.collection(path)
            .whereGreaterThan(UPDATE_DATE, since)
            .get()
            .asCoroutine()
            .toObjects(type)

    private companion object {
        const val UPDATE_DATE = "updateDate"
    }
}
