/*
 * Groups of the AdsPLus test: "control" is the default, "enabled" the other group.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class AdsPLusGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    Default(groupName = "control", isDefault = true),

    Enabled(groupName = "enabled"),
}
