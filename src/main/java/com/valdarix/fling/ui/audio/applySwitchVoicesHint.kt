/*
 * Shows the switch-voices hint while it is not yet recorded as shown and its button is visible;
 * otherwise dismisses it, but only when isHintShow is true.
 */
package com.valdarix.fling.ui.audio

import androidx.core.view.isVisible
import com.valdarix.fling.databinding.FragmentAudioPlayerBinding

internal fun applySwitchVoicesHint(
    fragment: AudioPlayerFragment,
    playerView: FragmentAudioPlayerBinding,
    isHintShow: Boolean
) {
    if (!fragment.localStorage.audioPlayerSwitchVoicesHintShown &&
        playerView.audioPlayerSwitchVoicesButton.isVisible
    ) {
        fragment.hintSwitchVoices?.show()
    } else {
        if (isHintShow)
            fragment.hintSwitchVoices?.dismiss()
    }
}
