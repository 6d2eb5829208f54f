package com.valdarix.fling.ui.audio

import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.audio.AudioOsService
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The audio player: the activity's playback view model plays a book's episodes one after another
 * through the playback service's ExoPlayer, reading the chapter files from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: AppComponent
    private lateinit var viewModel: AudioPlaybackViewModel

    @Before
    fun setUp() {
        c = AppComponent.from(app)
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = true) })
        c.flingBookRepo.keepDataSynced()
        // Android connects the bound playback service; here the service's binder is handed over.
        val service = Robolectric.setupService(AudioOsService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioOsService::class.java), service.onBind(null)
        )
        // The playback view model is the activity's, as in MainActivity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        viewModel = ViewModelProvider(activity, c.viewModelFactory(activity, null))[AudioPlaybackViewModel::class.java]
    }

    /** Lets the app's clock and the player's thread run until [done]. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun playsTheEpisodesInOrderUntilTheSleepTimerPauses() {
        viewModel.playBook(source = "book_title", id = "b1", chapterIndex = 0)
        waitUntil { viewModel.isPlaying() }
        assertEquals(0, c.audioPlayerManager.getPlayingItemIndex()?.episodeIndex)
        assertEquals("The Lighthouse Letters", viewModel.book.value?.title)

        // A chapter lasts a second; the next one follows by itself.
        waitUntil { c.audioPlayerManager.getPlayingItemIndex()?.episodeIndex == 1 }
        assertTrue(viewModel.isPlaying())

        // The sleep timer pauses playback before the book ends, and is then off again.
        viewModel.startSleepTimer(300.milliseconds)
        waitUntil { !viewModel.isPlaying() }
        assertFalse(viewModel.isLoadedBookCompleted())
        assertEquals(0L, c.audioPlayerManager.observeSleepTime().value)
    }
}
