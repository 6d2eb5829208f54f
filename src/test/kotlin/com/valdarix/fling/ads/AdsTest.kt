/*
 * Exercises the ad flows through the real AppComponent. It covers rewarded and interstitial shows,
 * the house ad used when the provider has no placements, the ad break after three ads, the
 * ads-available sheet, detection of unfinished shows, the ad-provider groups, load-failure
 * analytics and the multi-unit status merge. Before each test, setUp loads a profile with a
 * balance of 100 and builds a plain FragmentActivity. The instance registers with EventBus, so
 * main-screen commands posted during a test collect in commands. Most tests call initializeAds
 * first.
 */
package com.valdarix.fling.ads

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.FlingParams
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.ads.provider.AdProviderType
import com.valdarix.fling.ads.provider.reportAdLoadFailed
import com.valdarix.fling.ads.ui.InternalAdActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.adProviderAbTest.getDefaultConfig
import com.valdarix.fling.feature.ads.AdsAvailableBottomSheet
import com.valdarix.fling.feature.badads.BadAdsDialog
import com.valdarix.fling.feature.badads.showBadAdsPopupIfNeeded
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.valdarix.fling.ads.provider.MultiAdUnitProvider
import com.valdarix.fling.ads.provider.PlacementStatuses

/** The ads jobs, through the component's own managers and the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Taken again from the application in every setUp.
     */
    private lateinit var c: AppComponent
    private lateinit var activity: FragmentActivity
    /**
     * Filled by onEvent when EventBus delivers a command. Only the sheet test reads it.
     */
    private val commands = mutableListOf<MainActivityCommandEvent>()

    /**
     * The current balance converted by toTime. The assertions expect the Balance.Available(100)
     * from setUp to read as 100 here.
     */
    private val seconds: Long
        get() = c.timeBalanceTransactionUseCase.balance.toTime()

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The balance checks below start from this profile's Balance.Available(100).
        c.flingUserProfileRepo.loadExistingProfile(
            UserProfileModel(
                "user-1", 0, Balance.Available(100), emptyList(), false, emptyList(), 0,
                adsPlus = false, age = "", hasLoveStoriesExperience = false
            )
        )
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // EventBus.getDefault() is a process-wide singleton. tearDown unregisters this instance so
        // that it stops collecting events once its test ends.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    @Subscribe
    fun onEvent(event: MainActivityCommandEvent) {
        commands += event
    }

    /**
     * Attaches the activity, then initializes with the given config and drains the main looper so
     * loads posted there have run. The default config is the second element returned by
     * getDefaultConfig.
     */
    private fun initializeAds(config: AdsManagerConfig = getDefaultConfig(c.app).second) {
        c.flingPaywallAdsManager.attachActivity(activity)
        c.flingPaywallAdsManager.initialize(config) {}
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun watchedRewardedAdAddsItsMinutesToTheBalance() {
        // After the first time-block ad, earning time shows an ad rather than an offer.
        c.appLocalStorage.blockOfTimeAdWatched = 1
        initializeAds()
        assertTrue(c.flingPaywallAdsManager.hasLoadedAds())
        var paid: Long? = null
        // paid is set only when the callback reports success, so a failed show leaves it null and
        // the assertion fails.
        c.flingTimeBalanceManager.watchAdForReward(activity.supportFragmentManager, "", null, false, "none", false) { ok, reward, _, _ ->
            if (ok) paid = reward
        }
        ShadowLooper.idleMainLooper()
        // The reward is 300, so the balance goes from 100 to 100 + 300 = 400.
        assertEquals(300L, paid)
        assertEquals(100L + 300, seconds)
        // The shown ads are loaded again for the next request.
        assertTrue(c.flingPaywallAdsManager.hasLoadedAds())
    }

    @Test
    fun interstitialIsShownWithoutReward() {
        initializeAds()
        c.flingPaywallAdsManager.showInterstitialAd(activity)
        ShadowLooper.idleMainLooper()
        // The last ad shown has the interstitial format "INTER", while the balance stays at 100.
        assertEquals("INTER", c.flingPaywallAdsManager.adProvider!!.lastShowedAdInfo.format)
        assertEquals(100L, seconds)
        // Zero means no time reward was left pending by the interstitial.
        assertEquals(0, c.appLocalStorage.pendingAdTimeRewardId)
    }

    @Test
    fun houseAdStandsInWhenTheProviderHasNoAds() {
        // Applovin with both placement lists empty, so the provider has nothing to load.
        val noUnits = AdsManagerConfig(
            AdProviderType.Applovin,
            FlingParams.defaultAdSequences,
            mapOf(AdProviderType.Applovin to PlacementsConfig(emptyList(), emptyList())),
            mapOf("applovinKey" to "key"),
        )
        initializeAds(noUnits)
        val ads = c.flingPaywallAdsManager
        // The house ad becomes available once the provider had nothing for 15 seconds.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls in real time every 100 ms rather than idling the looper, and allows up to 20 s, 5
        // s more than the fallback needs.
        while (ads.internalAdStatusFlow.value != AdManagerStatus.Ready && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertTrue(ads.hasLoadedAds())

        var rewarded: FlingAdSequence? = null
        ads.showAd("test", FlingAdSequence.Rewarded, RewardType.Time) { rewarded = it }
        // The show opens InternalAdActivity, and the started intent carries data.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(InternalAdActivity::class.java.name, started.component!!.className)
        assertNotNull(started.data)

        // The house-ad screen reports the video watched to the end.
        Thread.sleep(300)
        // Pushing Success through internalAdUseCase stands in for the house-ad screen finishing
        // its video.
        c.internalAdUseCase.push(InternalAdUseCase.AdResult.Success)
        val rewardDeadline = System.currentTimeMillis() + 5_000
        // Waits, up to 5 s, both for the callback and for the house ad's status to return to
        // Loading after it was used.
        while ((rewarded == null || ads.internalAdStatusFlow.value != AdManagerStatus.Loading) &&
            System.currentTimeMillis() < rewardDeadline
        ) Thread.sleep(50)
        // The callback reports the Internal sequence, not the Rewarded sequence that was
        // requested.
        assertEquals(FlingAdSequence.Internal, rewarded)
        assertEquals(AdManagerStatus.Loading, ads.internalAdStatusFlow.value)
    }

    @Test
    fun thirdAdInHalfAnHourStartsTheAdBreak() {
        val config = FirebaseRemoteConfig.getInstance()
        // Setting the "ads_plus_v1" group and passing the config to abTests before initializeAds
        // turns the ad-break feature on for this run.
        config.setDefaultsAsync(mapOf("ads_plus_v1" to "enabled"))
        c.abTests.onRemoteConfigUpdated(config)
        initializeAds()
        val ads = c.flingPaywallAdsManager
        repeat(3) {
            // Checked before each show, so the dialog is proven absent after the first and second
            // ads and present only after the third.
            assertFalse(c.adsPlusManager.checkShowDialog())
            ads.showAd(activity.supportFragmentManager, FreeSubGroup.Default, "home", FlingAdSequence.Rewarded,
                RewardType.Time, "", null, false, "none", false) {}
            ShadowLooper.idleMainLooper()
        }
        assertTrue(c.adsPlusManager.isAdBreakActivate())
        assertTrue(c.adsPlusManager.checkShowDialog())
        // The remaining time lies between 1 ms and 30 minutes (30 * 60_000 = 1_800_000 ms).
        assertTrue(c.adsPlusManager.remainingTime in 1..30 * 60_000L)

        // Cancelling the timer ends the break, so the dialog check turns false again.
        c.adsPlusManager.cancelTimer()
        assertFalse(c.adsPlusManager.checkShowDialog())
    }

    @Test
    fun adsAvailableSheetAsksTheMainScreenForAnAd() {
        val sheet = AdsAvailableBottomSheet.newInstance("book")
        sheet.show(activity.supportFragmentManager, "ads")
        ShadowLooper.idleMainLooper()
        // The tap posts exactly one MainActivityCommandEvent and dismisses the sheet. The check
        // accepts a dismissal that is still pending as well as one that has completed.
        sheet.requireView().findViewById<android.view.View>(R.id.btn_get_more_mins)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, commands.size)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun adShowLeftUnfinishedIsReportedOnceAsBadAd() {
        val hunter = c.badAdsActivityHunter
        // start records the start time of a show in badAdsShowStartTime.
        hunter.start(c.flingPaywallAdsManager)
        // A show still running is not yet a bad ad.
        assertFalse(c.checkBadAdsUseCase.checkBadAds())
        // Moves the start back by (timeout + 1) * 1000 ms, so the show now looks one second past
        // the bad-ads timeout.
        c.appLocalStorage.badAdsShowStartTime -= (FlingParams.badAdsDialogTimeout + 1) * 1000L
        assertTrue(c.checkBadAdsUseCase.checkBadAds())
        // The second check returns false, so a given unfinished show is reported only once.
        assertFalse(c.checkBadAdsUseCase.checkBadAds())

        // A show that ends with its reward leaves nothing behind.
        hunter.start(c.flingPaywallAdsManager)
        // Unregistering closes the show that was just started, so the check that follows finds no
        // bad ad.
        hunter.unregisterLifecycleActivity()
        assertFalse(c.checkBadAdsUseCase.checkBadAds())

        // Returns true and adds a BadAdsDialog under the tag "BadAds", which is looked up next.
        assertTrue(activity.showBadAdsPopupIfNeeded(true))
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("BadAds") as BadAdsDialog
        // Tapping "yes" swaps the dialog's title for the thank-you text.
        dialog.requireView().findViewById<android.view.View>(R.id.btn_bad_ads_yes)!!.performClick()
        assertEquals(
            activity.getString(R.string.title_thanks_bad_ads),
            dialog.requireView().findViewById<TextView>(R.id.bad_ads_title)!!.text.toString(),
        )
    }

    @Test
    fun adProviderTestAppliesTheGroupsConfig() {
        val config = FirebaseRemoteConfig.getInstance()
        // The "applovin_control_b" group carries a single rewarded Applovin placement.
        config.setDefaultsAsync(mapOf("ad_provider" to "applovin_control_b"))
        c.abTests.onRemoteConfigUpdated(config)
        val group = c.abTests.adProviderAbTest.groupValue
        assertEquals("applovin_control_b", group.groupName)
        assertEquals(listOf("APPLOVIN_REWARD_UNIT_CONTROL"), group.adManagerConfig.placementsConfig[AdProviderType.Applovin]!!.rewardedPlacementIds)

        // "ad_multi_v1" switches the provider to MultiAdUnit and passes "adunit_price_type"
        // through otherParams.
        config.setDefaultsAsync(mapOf("ad_provider" to "ad_multi_v1"))
        c.abTests.onRemoteConfigUpdated(config)
        val multi = c.abTests.adProviderAbTest.groupValue.adManagerConfig
        assertEquals(AdProviderType.MultiAdUnit, multi.adProvider)
        assertEquals("high", multi.otherParams["adunit_price_type"])

        // A group name that no group matches falls back to "applovin_default".
        config.setDefaultsAsync(mapOf("ad_provider" to "unknown_group"))
        c.abTests.onRemoteConfigUpdated(config)
        assertEquals("applovin_default", c.abTests.adProviderAbTest.groupValue.groupName)
    }

    @Test
    fun loadFailureNamesThePlacementOfItsFormat() {
        val events = mutableListOf<AnalyticsEvent>()
        // A local FlingAnalitycs that only collects logged events and ignores every other call.
        val analytics = object : FlingAnalitycs {
            override fun initialize() = Unit
            override fun setUserId(userId: String) = Unit
            override fun setUserProperty(propertiesMap: Map<String, Any?>) = Unit
            override fun logEvent(e: AnalyticsEvent) { events += e }
            override fun reset() = Unit
            override fun setExtraEventArgs(args: Map<String, Any>) = Unit
        }
        analytics.reportAdLoadFailed("unit", AdFormat.INTERSTITIAL, RewardType.Time, LoadAdError(3, "no fill", null))
        analytics.reportAdLoadFailed("unit", AdFormat.REWARDED, RewardType.Spin, LoadAdError(3, "no fill", null))
        // The format and the reward type together choose ad_type: an interstitial with Time gives
        // "earn_minutes_inter", and a rewarded ad with Spin gives "wheel_reward".
        assertEquals("earn_minutes_inter", events[0].argsMap["ad_type"])
        assertEquals("wheel_reward", events[1].argsMap["ad_type"])
    }

    @Test
    fun multiUnitProviderIsReadyWithItsDefaultUnitsWhileTheLifetimeUnitsLoad() {
        // Two rewarded and two interstitial slots, with only slot 0 of each marked Ready.
        val statuses = PlacementStatuses(rewardedAdsSize = 2, interstitialAdsSize = 2)
        statuses.setStatus(FlingAdType.Rewarded, AdManagerStatus.Ready, 0)
        statuses.setStatus(FlingAdType.Interstitial, AdManagerStatus.Ready, 0)
        // The merged status is Ready even though neither slot 1 was set to Ready.
        assertEquals(AdManagerStatus.Ready, MultiAdUnitProvider.mergePlacementStatusesTemp(statuses))
    }
}
