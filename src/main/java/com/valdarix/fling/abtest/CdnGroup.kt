package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class CdnGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    Default(groupName = "control", isDefault = true),

    /** Content files come from the CDN77 mirror. */
    Cdn77(groupName = "cdn77"),
}
