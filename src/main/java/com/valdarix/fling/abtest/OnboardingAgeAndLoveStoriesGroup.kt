package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class OnboardingAgeAndLoveStoriesGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    Default(groupName = "control", isDefault = true),

    /** Onboarding asks for the age and whether the user read romance stories before. */
    Enabled(groupName = "enabled"),
}
