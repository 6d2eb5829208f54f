/*
 * Collects app-wide constants: crystal prices and rewards, ad limits and timeouts, discount
 * values, fixed hosts and asset paths. It also holds a lambda for the per-language database path
 * and the default order of ad sequences. Everything is read-only. Only the two non-const values
 * are built at run time rather than inlined at compile time.
 */
package com.valdarix.fling

import com.valdarix.fling.ads.FlingAdSequence

object FlingParams {
    const val originalVoiceId = "original"

    const val percentDiscountWheelPrize = 30
    const val flingHost = "app.audioapp.example"

    const val trueLinkHostPostfix = ".go.link"

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300,000.
     */
    const val timeLimitWithoutAds = 5 * 60 * 1000L
    const val bestsellerCountCrystals = 120

    const val noAdsReward = 30

    const val chapterUnlockPriceCrystals = 9

    /**
     * This is a function, not a string: calling it with "en" yields "database/commonData_en.db".
     */
    val localDbPath = { lang: String -> "database/commonData_$lang.db" }

    const val allChaptersUnlockMinimumSize = 2
    /**
     * Stored as a fraction (0.15), unlike percentDiscountWheelPrize, which is a whole-number
     * percent.
     */
    const val allChaptersUnlockDiscount = 0.15f

    const val pendingAdRewardTimeout = 30_000L

    const val timeForAdRewardSeconds = 300L // seconds
    const val timeForAdsPlusRewardSeconds = 600L // seconds

    const val adsMaxCountPerDay = 7

    const val averageDurationEpisode = 15

    const val journeyUnlockCrystalPrice = 3

    const val adRevenuePercentile90 = 1.4
    const val adRevenueMedian = 0.07

    const val episodeIndexForUpdateTopic = 5

    const val badAdsDialogTimeout = 180
    const val cover_placeholder = "file:///android_asset/img/placeholder_cover.webp"

    const val fbGroupUrl = "https://fbgroup.example/community"

    const val inviteFriendRewardCrystals = 25

    const val freeBookEpisodes = 1
    const val freeBookTextEpisodes = 1

    const val followFacebookReward = 10
    const val followFacebookCrystalReward = 10

    const val firstEpisodeReward = 20
    const val firstEpisodeTimeReward = 5

    const val followAuthorReward = 5
    const val followAuthorCrystalReward = 5

    const val reviewBookReward = 10
    const val reviewBookCrystalReward = 10

    const val watchAdReward = 1

    const val dailyChallengeDayReward = 5
    const val dailyChallengeWeekReward = 50

    const val searchRecentMaxSize = 5

    /**
     * This is a plain val because a list cannot be const. The order is Rewarded, then
     * RewardedAndInterstitial, then Interstitial.
     */
    val defaultAdSequences =
        listOf(
            FlingAdSequence.Rewarded,
            FlingAdSequence.RewardedAndInterstitial,
            FlingAdSequence.Interstitial,
        )
}
