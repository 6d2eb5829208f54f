/*
 * Plays a video ad from the intent's data URI and reports one outcome to InternalAdUseCase.
 * Success is pushed when playback reaches its end. Failed is pushed when there is no URI or the
 * player raises an error. Either outcome then finishes the activity. createIntent builds the
 * launching intent. onCreate inflates the layout before setupPlayer attaches the ExoPlayer to the
 * view. Later lifecycle callbacks pause, resume and release that same player.
 */
package com.valdarix.fling.ads.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.ads.InternalAdUseCase
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.feature.ads.databinding.ActivityInternalAdBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InternalAdActivity : Hilt_InternalAdActivity() {

    companion object {
        fun createIntent(context: Context, uri: Uri): Intent {
            return Intent(context, InternalAdActivity::class.java).apply {
                data = uri
            }
        }
    }

    private var player: ExoPlayer? = null
    private lateinit var binding: ActivityInternalAdBinding

    @Inject
    lateinit var internalAdUseCase: InternalAdUseCase

    @Inject
    lateinit var analytics: FlingAnalitycs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInternalAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPlayer()
    }

    private fun setupPlayer() {
        // With no URI, Failed is pushed and the activity finishes before any player is built, so
        // player stays null and the lifecycle callbacks skip it through the safe calls.
        val uri = intent.data ?: return onFailed()
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // STATE_ENDED is reached once the whole media has played, and that is what
                    // counts as earning the reward.
                    if (playbackState == Player.STATE_ENDED) {
                        onReward()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    onFailed()
                }
            })
        }
        // This needs binding to be inflated already, which is why onCreate sets binding before it
        // calls setupPlayer.
        binding.adVideoPlayer.player = player
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    private fun onReward() {
        internalAdUseCase.push(InternalAdUseCase.AdResult.Success)
        finish()
    }

    private fun onFailed() {
        internalAdUseCase.push(InternalAdUseCase.AdResult.Failed)
        finish()
    }

    /**
     * Back presses are ignored, so the back button cannot dismiss the ad before a result is
     * pushed.
     */
    override fun onBackPressed() = Unit

}
