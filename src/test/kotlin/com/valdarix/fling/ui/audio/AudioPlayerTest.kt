package com.valdarix.fling.ui.audio

import android.content.ComponentName
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import backend.FlingBackendServer
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.audio.AudioOsService
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * The audio player: the activity's playback view model plays a book's episodes one after another
 * through the playback service's ExoPlayer, reading the chapter files from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioPlayerTest.RealTimeAudioTrack::class])
class AudioPlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: AppComponent
    private lateinit var viewModel: AudioPlaybackViewModel

    @Before
    fun setUp() {
        FlingBackendServer.ensureStarted()
        c = AppComponent.from(app)
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = true) })
        c.flingBookRepo.keepDataSynced()
        // A book is played once the catalogue is synced (with the backend's file addresses), as the
        // app's screens show it first.
        runBlocking { withTimeout(10_000) { while (c.flingLocalDb.getLastSync(c.localeUseCase.languageCode) == null) delay(20) } }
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

    /**
     * Robolectric's audio track counts all it is given as played at once, so a book would be over
     * at once; like a device's, this one plays it at its sample rate, on the looper clock.
     */
    @Implements(AudioTrack::class)
    class RealTimeAudioTrack : ShadowAudioTrack() {
        private val track: AudioTrack get() = ReflectionHelpers.getField(this, "audioTrack")
        private var played = 0L
        /** When playing (re)started, on the looper clock; -1 while paused. */
        private var since = -1L

        @Implementation
        override fun getPlaybackHeadPosition(): Int {
            val written = super.getPlaybackHeadPosition().toLong()
            if (since < 0) return minOf(played, written).toInt()
            val now = SystemClock.uptimeMillis()
            val position = played + (now - since) * track.sampleRate / 1000
            // Out of audio, the track waits for more.
            if (position > written) { played = written; since = now }
            return minOf(position, written).toInt()
        }

        @Implementation
        override fun play() {
            super.play()
            if (since < 0) since = SystemClock.uptimeMillis()
        }

        @Implementation
        protected fun pause() {
            played = getPlaybackHeadPosition().toLong()
            since = -1L
            Shadow.directlyOn<Any?, AudioTrack>(track, AudioTrack::class.java, "pause")
        }

        @Implementation
        override fun flush() {
            super.flush()
            played = 0L
            if (since >= 0) since = SystemClock.uptimeMillis()
        }
    }

    @Test
    fun playingABookMissingFromTheCatalogueReportsAnError() {
        viewModel.playBook(source = "book_title", id = "no-such-book", chapterIndex = 0)
        waitUntil { viewModel.errorMessage.value != null }
        assertEquals(null, viewModel.book.value)
    }
}
