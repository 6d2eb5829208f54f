/*
 * Exercises the rewards features against one AppComponent: the bonus wheel, the wheel discount
 * timer, listening gifts and the leave-book prompt, surveys, invite links, the no-ads reward
 * dialog, the rewards page and the daily episode count. signIn puts the user in the gifts_enabled
 * group and loads user-1 with Balance.Available(100). Every credit is therefore checked as 100
 * plus the reward in seconds. Wheel tests depend on call order: doSpin, addFreeSpinSpinned and
 * saveSpinResult move the wheel state before a bonus or paid spin is applied.
 */
package com.valdarix.fling.feature.gifts

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.gifts.vm.GiftControlViewModel_Factory
import com.valdarix.fling.feature.wheel.BonusType
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The rewards jobs, each through the component's own managers, with a signed-in user's profile. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private lateinit var c: AppComponent

    /**
     * Reads the balance again on each access and converts it with toTime; it starts at 100 from
     * the loaded profile.
     */
    private val seconds: Long
        get() = c.timeBalanceTransactionUseCase.balance.toTime()

    @Before
    fun signIn() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The daily gifts count only for users in the gifts group.
        val config = FirebaseRemoteConfig.getInstance()
        // Only defaults are set, then abTests is told directly, so the gifts group applies without
        // a fetch.
        config.setDefaultsAsync(mapOf("gifts_v1" to "gifts_enabled"))
        c.abTests.onRemoteConfigUpdated(config)
        c.flingUserProfileRepo.loadExistingProfile(
            UserProfileModel(
                "user-1", 0, Balance.Available(100), emptyList(), false, emptyList(), 0,
                adsPlus = false, age = "", hasLoveStoriesExperience = false
            )
        )
    }

    @Test
    fun wheelSpinsGrantTheirPrizesAndRunOutForTheDay() {
        val wheel = c.flingBonusManager
        assertEquals(FlingBonusManager.State.FreeSpin, wheel.stateFlow.value)
        val wedge = wheel.doSpin(isPremium = false)
        wheel.addFreeSpinSpinned()
        wheel.saveSpinResult(-1)
        // After the first free spin is saved, the wheel offers a single further spin.
        assertEquals(FlingBonusManager.State.SpinOnce, wheel.stateFlow.value)

        // A 20-minute prize adds 1200 seconds: 100 + 1200 = 1300.
        wheel.receiveBonus("test", BonusType.Minutes(20))
        assertEquals(100L + 20 * 60, seconds)
        // doSpin returned a wedge index, which must fall within the prize list.
        assertTrue(wedge in wheel.bonusSet.indices)

        // The ad for the second spin gives one spin with doubled prizes, the last of the day.
        wheel.addPaidSpin()
        assertEquals(FlingBonusManager.State.PaidSpin, wheel.stateFlow.value)
        wheel.doSpin(isPremium = false)
        assertTrue(wheel.bonusIsPaid())
        assertEquals(BonusType.Minutes(100), wheel.bonusSet[0])
        wheel.saveSpinResult(-1)
        // After the paid spin is saved, the wheel is finished for the day and has no spin left.
        assertEquals(FlingBonusManager.State.Completed, wheel.stateFlow.value)
        assertFalse(wheel.hasSpin)
    }

    @Test
    fun wheelFreeSpinPrizeGivesAnotherSpinOfTheSameKind() {
        val wheel = c.flingBonusManager
        wheel.doSpin(isPremium = false)
        wheel.addFreeSpinSpinned()
        wheel.saveSpinResult(-1)
        wheel.receiveBonus("test", BonusType.FreeSpin())
        // A FreeSpin prize won on the free spin returns the wheel to the FreeSpin state.
        assertEquals(FlingBonusManager.State.FreeSpin, wheel.stateFlow.value)

        wheel.doSpin(isPremium = false)
        wheel.addFreeSpinSpinned()
        wheel.saveSpinResult(-1)
        wheel.addPaidSpin()
        wheel.doSpin(isPremium = false)
        wheel.saveSpinResult(-1)
        wheel.receiveBonus("test", BonusType.FreeSpin())
        // The same prize won on the paid spin gives ExtraPaidSpin instead.
        assertEquals(FlingBonusManager.State.ExtraPaidSpin, wheel.stateFlow.value)
    }

    @Test
    fun wheelDiscountPrizeStartsTheOfferTimer() {
        c.flingBonusManager.receiveBonus("test", BonusType.DiscountFree())
        var left = -1L
        // The callback receives the milliseconds left on the offer.
        c.wheelPrizeDiscountManager.checkAndStartTimer(startTimer = { left = it }, finishTime = {})
        // Allows up to a minute below a full day, for time that passes between granting the prize
        // and reading the timer.
        assertTrue(left in (WheelPrizeDiscountManager.ONE_DAY_TO_MILLIS - 60_000)..WheelPrizeDiscountManager.ONE_DAY_TO_MILLIS)
    }

    @Test
    fun anHourOfListeningUnlocksTheFirstGiftOnce() {
        val gifts = c.giftManager
        // 3600 calls of increaseListenedSeconds count as an hour of listening, which makes the
        // first gift due with 10 as its bonus.
        repeat(3600) { gifts.increaseListenedSeconds(isPremium = false) }
        assertEquals(10, gifts.getUnreceivedBonus().first)

        gifts.addTime()
        // Claiming credits 10 minutes: 100 + 600 = 700 seconds.
        assertEquals(100L + 10 * 60, seconds)
        // Once claimed, nothing further is due.
        assertEquals(Triple(0, 0, listOf(0)), gifts.getUnreceivedBonus())
        assertEquals("100", c.appLocalStorage.giftReceivedToday)
    }

    @Test
    fun leavingABookAsksOnceADayToListenForTheNextGift() {
        // Built from the component's own analytics, storage, unlocker, gift manager and reward use
        // case, so it shares their state with the test.
        val vm = GiftControlViewModel_Factory.newInstance(
            c.swissKnifeAnalytics, c.appLocalStorage, c.contentUnlocker, c.giftManager, c.userRewardUseCase
        )
        // 4000 seconds is past the first gift at 3600 but short of the next at 7200.
        repeat(4000) { c.giftManager.increaseListenedSeconds(isPremium = false) }
        vm.onLeaveBook(fromText = false, bookId = "book-1")
        // The first leave shows the prompt; fromText = false reports the source as audio_book.
        assertEquals(Triple(true, false, "audio_book"), vm.showLeaveDialog.value)
        // Seconds still needed for the next gift: 7200 - 4000 = 3200.
        assertEquals(7200 - 4000, vm.episodesForGift)
        assertEquals(20, vm.bonusInNextGift)

        vm.changeShowLeaveDialog(false, false, "")
        // A second leave on the same day does not show the prompt again.
        vm.onLeaveBook(fromText = true, bookId = "book-1")
        assertFalse(vm.showLeaveDialog.value!!.first)

        repeat(7000) { c.giftManager.increaseListenedSeconds(isPremium = false) }
        // With 11000 seconds listened, episodesForGift becomes null.
        assertNull(vm.episodesForGift)
    }

    @Test
    fun aFinishedSurveyPaysListeningTime() {
        c.prodegeSurveyManager.launchSurveys()
        ShadowLooper.idleMainLooper()
        // The survey stand-in pays $0.10, which is 10 minutes.
        assertEquals(100L + 10 * 60, seconds)
    }

    @Test
    fun anInviteLinkRecordsWhoInvited() {
        // The link is built from the invite_ref string resource with friend-7 as the referrer.
        val link = c.app.getString(R.string.invite_ref, "friend-7")
        c.friendInviteManager.checkInviteLinks(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Recording the referrer runs through the main looper, so it is drained before the profile
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals("friend-7", c.userProfileUseCase.currentUserProfile?.invitedByUserId)
    }

    @Test
    fun noAdsRewardDialogCollectsItsFreeMinutes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A 30-minute reward: collecting it must give 100 + 1800 seconds.
        NoAdsRewardDialog.newInstance(30).show(activity.supportFragmentManager, "NoAds")
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoAds") as NoAdsRewardDialog
        ViewCompat.requireViewById<View>(dialog.requireView(), R.id.no_ads_reward_collect).performClick()
        assertEquals(100L + 30 * 60, seconds)
    }

    @Test
    fun rewardsPageShowsTheGiftToClaimAndTheMissions() {
        // An hour of listening makes a gift ready, so the claim layout is visible when the page
        // opens.
        repeat(3600) { c.giftManager.increaseListenedSeconds(isPremium = false) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RewardsFragment.newInstance().show(activity.supportFragmentManager, "Rewards")
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.findFragmentByTag("Rewards")!!.requireView()

        assertTrue(ViewCompat.requireViewById<View>(page, R.id.get_reward_layout).isVisible)
        // The four first-time missions and the community group, none done yet.
        assertEquals(5, ViewCompat.requireViewById<RecyclerView>(page, R.id.rewards_recycler).adapter!!.itemCount)
    }

    @Test
    fun aNewDayStartsTheFinishedEpisodesCountOver() {
        // A stored date in the past makes the next update count as a new day.
        c.appLocalStorage.giftsUpdatedDate = "2000-01-01"
        c.appLocalStorage.episodesFinishedToday = 4
        c.giftManager.increaseFinishedEpisodes(isPremium = false)
        // The count of 4 from the old day is dropped, and the new day's count holds only this
        // episode: 1.
        assertEquals(1, c.appLocalStorage.episodesFinishedToday)
    }
}
