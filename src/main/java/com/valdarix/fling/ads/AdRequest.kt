package com.valdarix.fling.ads

/**
 * One request to show the ads of [adSequence] for [rewardType]. onReward runs once all of them were
 * shown, onClose when the last one is closed, onFailed when one of them could not be shown.
 */
data class AdRequest(
    val source: String,
    val adSequence: FlingAdSequence,
    val rewardType: RewardType,
    val onReward: (AdRequest) -> Unit,
    val onClose: () -> Unit,
    val onFailed: (AdRequest) -> Unit = {},
) {
    fun description(): String = "source = $source, sequence = $adSequence, reward = $rewardType"
}
