// Stand-in for Amplitude's session-replay plugin (com.amplitude:plugin-session-replay-android is
// not served). Session replay records the screen for the Amplitude service; here the plugin joins
// the Amplitude pipeline and passes every event on unchanged, recording nothing.
package com.amplitude.android.plugins

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin

class SessionReplayPlugin(
    val sampleRate: Double,
    val enableRemoteConfig: Boolean = true,
) : Plugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment

    override lateinit var amplitude: Amplitude

    override fun execute(event: BaseEvent): BaseEvent = event
}
