package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class VoiceTestGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** Books play with their default voice. */
    Default(groupName = "control", isDefault = true),

    /** Books with an alternative voice play with it. */
    AlternativeVoice(groupName = "alternative_voice"),
}
