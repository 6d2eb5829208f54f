package com.valdarix.fling.domain.manager

/** Called by an offer dialog shown in place of an ad when the user earns the reward anyway. */
fun interface OnRewardListener {
    fun onClick()
}
