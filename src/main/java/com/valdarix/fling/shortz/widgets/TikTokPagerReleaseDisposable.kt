/*
 * Ends a page's player when its effect is disposed. The player is released first and
 * onVideoDispose is called afterwards, so the callback runs only after release returns.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class TikTokPagerReleaseDisposable(val exoPlayer: ExoPlayer,
                                   val onVideoDispose: Function0<Unit>) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
        onVideoDispose()
    }
}
