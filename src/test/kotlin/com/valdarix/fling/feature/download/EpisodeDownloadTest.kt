package com.valdarix.fling.feature.download

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.FlingBackendServer
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.feature.text_books.TextContentParser
import com.valdarix.fling.feature.text_books.TextSection
import com.valdarix.fling.repository.BooksStatus
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.valdarix.fling.R
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.ui.audio.PlaylistItemAdapter
import com.valdarix.fling.ui.data.BaseEpisodeUi

/** Downloading an episode for offline use: its audio through the download service, its text to a file. */
@RunWith(RobolectricTestRunner::class)
class EpisodeDownloadTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: AppComponent

    @Before
    fun setUp() {
        // The device is online: its network is validated, as the download manager requires.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = NetworkCapabilities(connectivity.getNetworkCapabilities(connectivity.activeNetwork))
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        FlingBackendServer.ensureStarted()
        c = AppComponent.from(app)
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
    }

    /** Runs the main looper until [done], while the download threads work. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadedEpisodeIsReadWithoutTheNetwork() {
        val episode = EpisodeId("b1", 0)
        // The catalogue is synced before a book is opened, as the app's home shows it first: the
        // packaged database holds the books, the sync brings the backend's file addresses.
        val chapter = runBlocking {
            withTimeout(10_000) {
                while (c.flingLocalDb.getLastSync(c.localeUseCase.languageCode) == null) delay(20)
                c.flingBookRepo.allBooksWithBookmarks(BooksStatus.All).first { "b1" in it }
            }
        }.getValue("b1").chapters[0]
        runBlocking { c.episodeDownloadUseCase.startDownload(episode) }

        // The audio request goes to the download service, which runs as Android would start it.
        val intent = shadowOf(app).nextStartedService
        assertEquals(MediaDownloadService::class.java.name, intent.component!!.className)
        Robolectric.buildService(MediaDownloadService::class.java, intent).create().startCommand(0, 1)

        val downloaded = AtomicBoolean(false)
        val job = CoroutineScope(Dispatchers.IO).launch {
            c.downloadStateUseCase.getDownloadState(listOf(episode)).collect { downloaded.set(it[0].isDownloaded) }
        }
        waitUntil { downloaded.get() }
        job.cancel()

        // Offline, the reader's parser reads the stored text instead of the unreachable address.
        val file = c.episodeDownloadUseCase.getDownloadedTextFile(chapter.contentTextUrlJson)
        val sections = TextContentParser(c.contentUriResolver, app.resources)
            .parse("http://offline.invalid/text.json", chapter.chapterName, 0, file)!!
        assertEquals("The letters were tied with blue string.", (sections[1] as TextSection).text)
    }

    @Test
    fun aSpinningDownloadButtonDoesNotStartASecondDownload() {
        val context = ContextThemeWrapper(app, R.style.Theme_Fling)
        val requested = mutableListOf<EpisodeId>()
        val adapter = PlaylistItemAdapter(context, {}, {}, { requested += it }, {})
        adapter.episodes = listOf(BaseEpisodeUi(EpisodeId("b1", 0), 0, "One", 60, "audio.mp3", "", false, false, false, 0))
        adapter.downloadState = listOf(DownloadState(isActive = true, isDownloaded = false))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
        holder.itemView.findViewById<View>(R.id.chapter_download_button).performClick()
        assertTrue(requested.isEmpty())
    }
}
