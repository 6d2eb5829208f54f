package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class PauseReaderGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** The reader stops as soon as no minutes are left. */
    Default(groupName = "control", isDefault = true),

    /** The reader stops after a short delay. */
    Delayed(groupName = "delayed"),
}
