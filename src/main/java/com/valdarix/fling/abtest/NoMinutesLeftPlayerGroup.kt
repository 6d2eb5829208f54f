package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class NoMinutesLeftPlayerGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** Playback stops as soon as no minutes are left. */
    Default(groupName = "control", isDefault = true),

    /** Playback stops at the end of the sentence after a short delay. */
    Delayed(groupName = "delayed"),
}
