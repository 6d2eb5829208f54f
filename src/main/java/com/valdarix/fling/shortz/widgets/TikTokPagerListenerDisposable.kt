/*
 * Undoes a player listener registration when the owning effect is disposed, by removing the stored
 * listener from the stored player.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class TikTokPagerListenerDisposable(val exoPlayer: ExoPlayer,
                                   val listener: TikTokPagerVideoListener) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
