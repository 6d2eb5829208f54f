package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class InterOrRewardGroup(
    override val groupName: String,
    override val isDefault: Boolean = false,
) : AbTestGroup {
    /** Rewarded ads only. */
    Default(groupName = "control", isDefault = true),

    /** An interstitial is shown where no rewarded ad is ready. */
    InterOrReward(groupName = "inter_or_reward"),
}
