/*
 * Two groups for the appharbr test, with Control marked as the default through the positional
 * isDefault argument.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class AppharbrGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    Control(groupName = "control",
        true
    ),

    Enabled(groupName = "enabled",
        false
    );
}
