package com.valdarix.fling.feature.audio

import androidx.media3.common.PlaybackException

/**
 * What [AudioPlayer] reports to its single listener, translated from ExoPlayer's events.
 */
interface AudioPlayerListener {
    /** The player reached the end of its last item. */
    fun onPlaylistEnded()

    /** Playback moved on to the item at [index], by itself or by a seek. */
    fun onNextPlaylistItem(index: Int)

    fun onIsPlaying(isPlaying: Boolean)

    fun onError(error: PlaybackException)

    /** One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED. */
    fun onStateChanged(playbackState: Int)

    /** The current item changed to [index] for any reason, a new playlist included. */
    fun onNewMediaItem(index: Int)
}
