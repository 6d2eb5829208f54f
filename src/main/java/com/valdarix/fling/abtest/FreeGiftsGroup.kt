package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class FreeGiftsGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** Gifts for listening and reading are off. */
    Default(groupName = "control", isDefault = true),

    GiftsEnabled(groupName = "gifts_enabled"),
}
