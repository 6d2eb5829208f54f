package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class WheelGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** A second spin of the wheel is offered for an ad. */
    Default(groupName = "control", isDefault = true),

    /** No second spin. */
    SecondSpinDisabled(groupName = "disabled"),
}
