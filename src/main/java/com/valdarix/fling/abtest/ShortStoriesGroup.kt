/*
 * Groups of the short-stories test, matched by remote value: "control" is the default group,
 * "enabled" the other.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class ShortStoriesGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** The short-stories tab is hidden. */
    Default(groupName = "control", isDefault = true),

    Enabled(groupName = "enabled"),
}
