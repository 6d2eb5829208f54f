/*
 * Plays short UI sound effects through one SoundPool and keeps them quiet while an ad is on
 * screen. Every listed raw resource is loaded when the object is built, so the map from resource
 * id to pool sound id exists before any play request. A collector on the ad-status flow keeps a
 * flag current and stops the last stream on each change; playback is skipped while that flag is
 * set or the ringer is not in normal mode.
 */
package com.valdarix.fling.feature.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import androidx.annotation.RawRes
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Singleton
class SoundManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val adsManager: FlingPaywallAdsManager
) {

    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private val adShowingFlow: StateFlow<Boolean> = adsManager.adShowStatusFlow

    private val soundPool: SoundPool = SoundPool.Builder()
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    /**
     * A resource id missing from soundEffects has no entry here, so playing it does nothing.
     */
    private val soundMap = soundEffects.associateWith {
        soundPool.load(context, it, 1)
    }

    private var adShowing = false

    /**
     * Only the most recent stream is kept, so stop() cuts just the last sound started.
     */
    private var streamId: Int? = null

    init {
        // Track ad visibility and cut any playing sound when it changes
        adShowingFlow.onEach {
            adShowing = it
            stop()
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

    fun playClickSound(@RawRes soundResId: Int) {
        playSound(soundResId)
    }

    /**
     * A null AudioManager compares unequal to RINGER_MODE_NORMAL, so it counts as sound off, as do
     * silent and vibrate modes.
     */
    private val isSoundOn: Boolean
        get() = audioManager?.ringerMode == AudioManager.RINGER_MODE_NORMAL

    private fun playSound(@RawRes id: Int) {
        if (adShowing || !isSoundOn) {
            return
        }
        // Full left and right volume, priority 1, no loop (0) and normal rate (1.0).
        soundMap[id]?.let { streamId = soundPool.play(it, 1.0f, 1.0f, 1, 0, 1.0f) }
    }

    fun stop() {
        streamId?.let(soundPool::stop)
    }

    companion object {
        private val soundEffects = listOf(
            R.raw.click,
            R.raw.limit_minutes
        )
    }

}
