package com.valdarix.fling.feature.audio

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.valdarix.fling.domain.data.EpisodeId

/**
 * The app's audio player: one ExoPlayer holding the items of an [AudioPlaylist]. It keeps the
 * loaded playlist next to ExoPlayer's media items (same order), so the current item can be named
 * by its [EpisodeId], and passes ExoPlayer's events on to one [AudioPlayerListener].
 */
@OptIn(UnstableApi::class)
class AudioPlayer(context: Context, dataSourceFactory: DataSource.Factory) {

    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .build(),
            true
        )
        .setHandleAudioBecomingNoisy(true)
        .build()

    val timeLineCounter = TimeLineCounter()

    var loadedPlaylist: AudioPlaylist? = null
        private set

    var isReleased = false
        private set

    private var listener: AudioPlayerListener? = null

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                timeLineCounter.setRunning(isPlaying)
                listener?.onIsPlaying(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                listener?.onStateChanged(playbackState)
                if (playbackState == Player.STATE_ENDED) listener?.onPlaylistEnded()
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                val index = exoPlayer.currentMediaItemIndex
                listener?.onNewMediaItem(index)
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
                ) {
                    listener?.onNextPlaylistItem(index)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                listener?.onError(error)
            }
        })
    }

    fun setListener(listener: AudioPlayerListener?) {
        this.listener = listener
    }

    val currentMediaIndex: Int
        get() = exoPlayer.currentMediaItemIndex

    val currentPlaylistItem: AudioPlaylistItem?
        get() = loadedPlaylist?.items?.getOrNull(currentMediaIndex)

    /** The episode of the current item, null with nothing loaded. */
    val currentMediaItem: EpisodeId?
        get() = currentPlaylistItem?.id

    /** True once the current item has played to its end. */
    val isMediaItemCompleted: Boolean
        get() = exoPlayer.playbackState == Player.STATE_ENDED ||
                (duration > 0 && currentPos >= duration)

    var playWhenReady: Boolean
        get() = exoPlayer.playWhenReady
        set(value) {
            exoPlayer.playWhenReady = value
        }

    val isPlaying: Boolean
        get() = exoPlayer.isPlaying

    /** Waiting for data while asked to play. */
    val isLoading: Boolean
        get() = exoPlayer.playWhenReady && exoPlayer.playbackState == Player.STATE_BUFFERING

    /** Position in the current item, ms. */
    val currentPos: Long
        get() = exoPlayer.currentPosition

    /** Duration of the current item in ms, 0 while unknown. */
    val duration: Long
        get() = exoPlayer.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0L

    var speed: Float
        get() = exoPlayer.playbackParameters.speed
        set(value) {
            exoPlayer.setPlaybackSpeed(value)
        }

    fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    /**
     * Loads [playlist] and starts at [startItem] (the first item if it is not in the list) at
     * [startFrom] ms; plays at once when [startNow].
     */
    fun playPlaylist(
        playlist: AudioPlaylist,
        startItem: EpisodeId,
        startFrom: Long = 0L,
        startNow: Boolean = true,
    ) {
        loadedPlaylist = playlist
        val startIndex = playlist.items.indexOfFirst { it.id == startItem }.coerceAtLeast(0)
        exoPlayer.setMediaItems(
            playlist.items.map { it.toMediaItem(playlist.title) },
            startIndex,
            startFrom.coerceAtLeast(0L)
        )
        exoPlayer.prepare()
        exoPlayer.playWhenReady = startNow
    }

    /** Appends an item at the end of the loaded playlist. */
    fun addMediaItem(item: AudioPlaylistItem) {
        val playlist = loadedPlaylist ?: return
        loadedPlaylist = playlist.copy(items = playlist.items + item)
        exoPlayer.addMediaItem(item.toMediaItem(playlist.title))
    }

    /** The host part of [uri], used to tell whether the CDN changed. */
    fun formattedUri(uri: String?): String? = uri?.let { Uri.parse(it).host }

    /** After the current item ended, goes on to the next one if there is one. */
    fun moveNextItemIfThisCompleted() {
        if (exoPlayer.playbackState == Player.STATE_ENDED && exoPlayer.hasNextMediaItem()) {
            exoPlayer.seekToNextMediaItem()
        }
    }

    fun stop() {
        exoPlayer.stop()
    }

    fun release() {
        timeLineCounter.setRunning(false)
        listener = null
        isReleased = true
        exoPlayer.release()
    }

    private fun AudioPlaylistItem.toMediaItem(bookTitle: String): MediaItem =
        MediaItem.Builder()
            .setMediaId("${id.bookId}/${id.episodeIndex}")
            .setUri(uri)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title)
                    .setAlbumTitle(bookTitle)
                    .build()
            )
            .build()
}
