/*
 * Disposer for an effect that needs no cleanup; dispose does nothing.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.DisposableEffectResult

class TikTokPagerPlaybackDisposable() : DisposableEffectResult {
    override fun dispose() {
        // no-op
    }
}
