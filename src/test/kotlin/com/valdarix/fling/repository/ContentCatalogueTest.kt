/*
 * Tests the book repository against the local backend, which the companion starts once for the
 * class. Each test creates a free anonymous user and starts book sync, then waits on the
 * repository's flows or polls the locale's database. The two helpers turn a flow's first accepted
 * value, or a suspending condition, into a blocking check that fails after ten seconds. The tests
 * cover sync counts and the reload by update date, the catalogue flows, category titles for the
 * content level, and backend search.
 */
package com.valdarix.fling.repository

import backend.FlingBackendServer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.SetOptions
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.localdb.LocalDbDataType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The content jobs: sync from the store into the locale's database, the catalogue flows, search. */
@RunWith(RobolectricTestRunner::class)
class ContentCatalogueTest {

    private lateinit var c: AppComponent
    private val locale get() = c.localeUseCase.languageCode

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
    }

    /**
     * Blocks until the flow emits a value that accept passes and returns that value. With the
     * default, it returns the first emission.
     */
    private fun <T> await(flow: Flow<T>, accept: (T) -> Boolean = { true }): T =
        runBlocking { withTimeout(10_000) { flow.first(accept) } }

    /**
     * Polls every 20 ms inside runBlocking, so the condition may call the suspending database
     * methods. A timeout ends the test with an exception.
     */
    private fun waitFor(condition: suspend () -> Boolean) = runBlocking {
        withTimeout(10_000) { while (!condition()) delay(20) }
    }

    @Test
    fun syncFillsTheLocaleDatabaseWithWhatChanged() {
        val db = c.flingLocalDb
        waitFor { db.getLastSync(locale) != null }
        // Expected counts after the first sync: five books, two categories and one series.
        assertEquals(5, runBlocking { db.count(locale, LocalDbDataType.Books) })
        assertEquals(2, runBlocking { db.count(locale, LocalDbDataType.Categories) })
        assertEquals(1, runBlocking { db.count(locale, LocalDbDataType.ShortzSeries) })

        // The next sync loads the documents changed since the last one: the new book, not the old
        // book whose change kept its date.
        val books = c.firebaseFirestore.collection("books")
        books.document("b6").set(BookPdo(id = "b6", title = "New", status = "public", updateDate = Timestamp.now()))
        // The merge writes only the title, so b5 keeps its old update date. The sync that follows
        // then skips it, and the local title stays Winter Orchard.
        books.document("b5").set(mapOf("title" to "Renamed"), SetOptions.merge())
        // Called again to run the next sync. The book count reaching six shows that b6 arrived.
        c.flingBookRepo.keepDataSynced()
        waitFor { db.count(locale, LocalDbDataType.Books) == 6 }
        assertEquals("Winter Orchard", runBlocking { db.loadAllBooks(locale) }.first { it.id == "b5" }.title)
    }

    @Test
    fun catalogueFlowsShowTheSyncedBooks() {
        val repo = c.flingBookRepo
        // The packaged database already holds the books; the sync brings the backend's file addresses.
        waitFor { c.flingLocalDb.getLastSync(locale) != null }
        await(repo.allBooksWithBookmarks(BooksStatus.All)) { it.containsKey("b1") }

        val book = await(repo.loadBook("b1"))
        assertEquals("The Lighthouse Letters", book.title)
        assertEquals(listOf("romance"), book.bookCats.map { it.id })
        assertEquals(listOf("deep"), book.alternativeVoices)
        // Episode addresses must begin with the backend URL held in the fling.backend.url system
        // property.
        assertTrue(book.getAllEpisodes(isPremium = false).first().contentUri.startsWith(System.getProperty("fling.backend.url")!!))
        assertTrue(await(repo.loadBook("b3")).isBookNew)

        // The top collection is compared in order, b3, b1, b2, while the romance category is
        // compared as a set.
        assertEquals(listOf("b3", "b1", "b2"), await(repo.collectionWithBooks("top")).books.map { it.id })
        val romance = await(repo.categoriesWithBooks()).first { it.id == "romance" }
        assertEquals(setOf("b1", "b2", "b4", "b5"), romance.books.map { it.id }.toSet())
        val heroes = await(repo.loadCategoryGroups()).first { it.id == "hero" }
        assertEquals(listOf("Bad boy", "Romantic hero"), heroes.categories.map { it.title })

        runBlocking { c.flingBookmarkRepo.updateBookmark("b1") { it.copy(liked = true, audioStarted = true) } }
        // single also checks that b1 is the only bookmarked book. Its liked and audioStarted flags
        // read back as isLiked and isPlayStarted.
        val marked = await(repo.allBookmarksWithBooks()) { list -> list.any { it.id == "b1" } }.single()
        assertTrue(marked.isLiked && marked.isPlayStarted)
    }

    @Test
    fun titlesFollowTheContentLevel() {
        val repo = c.flingBookRepo
        assertEquals("Romance", await(repo.loadCategories()) { it.isNotEmpty() }.first { it.id == "romance" }.title)
        // With the mature setting off, the category titles change, so the wait accepts only a list
        // that already holds the new title.
        c.matureContentUserCase(false)
        assertEquals("Love Stories", await(repo.loadCategories()) { cats -> cats.any { it.title == "Love Stories" } }
            .first { it.id == "romance" }.title)
    }

    @Test
    fun searchAsksTheBackendInTheContentLocale() {
        // Each search gives a flow of responses. The test takes the first one and reads the ids in
        // its data list.
        val response = runBlocking { c.flingBookRepo.searchBooks("lighthouse").first() }
        assertEquals(listOf("b1", "b2"), response.body()!!.data!!.map { it.id })
        val byTag = runBlocking { c.flingBookRepo.searchBooksByTag("magic").first() }
        assertEquals(listOf("b3", "b4"), byTag.body()!!.data!!.map { it.id })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            FlingBackendServer.ensureStarted()
        }
    }
}
