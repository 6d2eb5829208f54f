package com.valdarix.fling.feature.text_books

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.di.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The reader shows a chapter's paragraphs, moves on to the next chapter and keeps the bookmark. */
@RunWith(RobolectricTestRunner::class)
class TextReaderTest {

    private lateinit var c: AppComponent
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    private fun TextBookFragment.paragraphs() =
        viewModel.resultItemsList.value.orEmpty().filterIsInstance<TextSection>().map { it.text }

    @Test
    fun readsAChapterThenTheNext() {
        val reader = TextBookFragment().apply {
            arguments = bundleOf("bookId" to "b1", "numberChapter" to 0, "sourceFrom" to "test")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, reader).commitNow()
        waitUntil { "The letters were tied with blue string." in reader.paragraphs() }
        assertEquals(0, reader.viewModel.currentChapter.value)

        reader.goToNext()
        waitUntil { reader.viewModel.currentChapter.value == 1 && reader.paragraphs().any { it.startsWith("Episode 2") } }

        val bookmark = runBlocking {
            withTimeout(10_000) { c.flingBookRepo.loadBook("b1").first { it.bookmark.chapter == 1 } }
        }.bookmark
        assertEquals("text", bookmark.lastActiveFrom)
    }
}
