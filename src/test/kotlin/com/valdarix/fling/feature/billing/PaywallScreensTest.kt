/*
 * Opens each paywall dialog on a plain FragmentActivity, with a profile loaded and billing
 * connected, and checks that its texts carry the store prices and the labels expected for it.
 * remoteConfig sets A/B group values as defaults and passes them to abTests, and resetRemoteConfig
 * empties the three keys after each test, so a group set in one test cannot carry over to the
 * next. show adds a dialog under its class name and drains the main looper before returning the
 * dialog's root view.
 */
package com.valdarix.fling.feature.billing

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.shortz.composeNodes
import com.valdarix.fling.feature.shortz.texts
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.ui.store.CrystalRecievedDialog
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet

/** Each paywall opens as its callers open it and shows its offer with the store's price. */
@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: AppComponent
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        c = AppComponent.from(app)
        c.flingUserProfileRepo.loadExistingProfile(
            UserProfileModel(
                "user-1", 0, Balance.Available(100), emptyList(), false, emptyList(), 0,
                adsPlus = false, age = "", hasLoveStoriesExperience = false
            )
        )
        // Billing is connected before any dialog is shown, and the price checks read what it
        // returns.
        c.flingBillingService.connect()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun resetRemoteConfig() = remoteConfig("subscription_type" to "", "paywall" to "", "revenuecat_paywall" to "")

    private fun remoteConfig(vararg values: Pair<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(values.toMap())
        c.abTests.onRemoteConfigUpdated(config)
    }

    private fun show(dialog: DialogFragment): View {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        // Three passes rather than one, so that tasks queued by earlier tasks have also run before
        // the view is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        return dialog.requireView()
    }

    /**
     * The text of the TextView with the given id inside this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun purplePaywallSellsTheWeeklySubscriptionWithItsPrice() {
        val view = show(PurplePaywallDialog.newInstance("test", PurplePaywallOfferMode.SellSubscription))
        // The terms are read inside the subscription page, which is the page this mode shows.
        val terms = view.findViewById<View>(R.id.sell_subscription_page).text(R.id.sub_terms)
        assertTrue(terms, terms.contains("$9.99"))
        // One page at a time: the book page stays hidden, and so do the hard offer's cards.
        assertFalse(view.findViewById<View>(R.id.sell_book_page).isVisible)
        assertFalse(view.findViewById<View>(R.id.layout_item_subs_hard_offer).isVisible)
    }

    @Test
    fun christmasSplashOffersTheDiscountedYearWithChristmasLabels() {
        val view = show(EventSplashDialog.newInstance("test", EventOfferMode.ChristmasWithCollectionRef))
        val yearCard = view.findViewById<View>(R.id.choice_item1)
        // The first choice card shows the year at $49.99.
        assertEquals("$49.99/year", yearCard.text(R.id.text_price))
        // The buy button carries the Christmas label for this mode.
        assertEquals(app.getString(R.string.buy_sub_action_christmas), view.text(R.id.btn_go_ad_free))
    }

    @Test
    fun combinedPaywallShowsTheHardOfferPrices() {
        // Selects the "weekly_discount_quarterly" group before the dialog reads its offer.
        remoteConfig("subscription_type" to "weekly_discount_quarterly")
        val view = show(CombinedPaywallWithDiscount.newInstance("test"))
        val offer = view.findViewById<View>(R.id.layout_item_subs_hard_offer)
        assertTrue(offer.text(R.id.weekly_price).contains("$"))
        // The card sells the quarter at $34.99, so a day costs $0.38 (not the undiscounted $49.99's $0.55).
        assertEquals("$0.38/day", offer.text(R.id.yearly_price))
    }

    @Test
    fun combinedPaywallWithDiscountReadsItsTermsAsText() {
        // Selects the "weekly_discount_sellbooks_v2" group, whose terms and offer line are checked
        // here.
        remoteConfig("subscription_type" to "weekly_discount_sellbooks_v2")
        val view = show(CombinedPaywallWithDiscount.newInstance("test"))
        val terms = view.text(R.id.sub_terms)
        assertTrue(terms, terms.contains("per week"))
        // The offer line names the old price once (struck where it stands), then the new one.
        val offer = view.findViewById<View>(R.id.compose_price_offer).texts()
        // texts() flattens the Compose offer line into a single string, in which the old price
        // comes before the new one.
        assertEquals(listOf("3 days free, then $9.99 $6.99"), offer)
    }

    @Test
    fun purpleHardOfferShowsTheWeeklyAndQuarterlyCards() {
        remoteConfig("subscription_type" to "weekly_v2_quarter")
        // The weekly and quarterly cards sit inside the subscription page of the
        // "weekly_v2_quarter" group.
        val view = show(PurpleHardOfferPaywallFragment.newInstance("test", "test"))
        val cards = view.findViewById<View>(R.id.sell_subscription_page).findViewById<View>(R.id.layout_item_subs_hard_offer)
        assertTrue(cards.text(R.id.weekly_price).contains("$"))
        assertTrue(cards.text(R.id.yearly_price).contains("$"))
    }

    @Test
    fun buyBookSheetOpensOnItsStartPageWithTheSubscriptionPrice() {
        // The sheet prices the weekly groups' offers (the default group, weekly_v2, shows none there),
        // at the recurring price after the trial.
        remoteConfig("subscription_type" to "weekly_discount_sellbooks")
        val view = show(BuyBookBottomSheetDialog.newInstance("test", "test", "test", wasDiscountEnabled = false))
        assertTrue(view.findViewById<View>(R.id.layout_choice_option).isVisible)
        val subs = view.findViewById<View>(R.id.layout_buy_book_or_subs).findViewById<View>(R.id.layout_item_subs)
        // The price text doubles as the assertion message, so a failure shows what the sheet
        // displayed.
        assertTrue(subs.text(R.id.text_price), subs.text(R.id.text_price).contains("$9.99"))
    }

    @Test
    fun remotePaywallShowsItsOffering() {
        // RevenueCat is set up before the remote values that name its paywall are applied.
        initRevenueCat(app)
        remoteConfig(
            "paywall" to "paywall_proposal",
            "revenuecat_paywall" to """{"groupId":"spring","configs":[{"paywallId":"premium_default","paywallType":"Subscription"}]}"""
        )
        val view = show(RevenueCatPaywallDialog.newInstance("test", PaywallType.Subscription))
        // The hidden progress bar shows that the offering has loaded.
        assertFalse(view.findViewById<View>(R.id.progress_bar).isVisible)
        // Its texts read light on the dialog's dark window.
        val colors = view.composeNodes().mapNotNull { node ->
            node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.let { get ->
                mutableListOf<TextLayoutResult>().also { get(it) }.single().layoutInput.style.color
            }
        }
        assertTrue("Listen without limits" in view.texts() && colors.all { it.luminance() > 0.5f })
    }

    @Test
    fun receivedDialogsTellWhatWasGot() {
        // The premium-received dialog bought for a book names that book in its count field.
        val premium = show(PremiumReceivedDialog.newInstance(isBuyBook = true, bookName = "The Lighthouse"))
        assertTrue(premium.text(R.id.crystal_count).contains("The Lighthouse"))
        // For 5 crystals, the count field shows exactly "5".
        val crystals = show(CrystalRecievedDialog.newInstance(5, false))
        assertEquals("5", crystals.text(R.id.crystal_count))
    }

    @Test
    fun closeButtonWorksAfterATimedOfferClosedDuringItsCountdown() {
        // A splash with the close timer goes away while its countdown runs; its view cancels it.
        val timed = EventSplashDialog.newInstance("test", EventOfferMode.ChristmasWithCollectionRef, enableTimer = true)
        show(timed)
        // Removed while its countdown is still running, which is the case the close timer must
        // survive.
        timed.dismissNow()
        // The next splash has no timer, so its close button closes it.
        val plain = EventSplashDialog.newInstance("test", EventOfferMode.ChristmasWithCollectionRef)
        // A tap on the close button should remove this splash once the looper is drained.
        show(plain).findViewById<View>(R.id.btn_close).performClick()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(plain.isAdded)
    }

    @Test
    fun removeAdsSheetKeepsItsSecondPhaseWhenRecreated() {
        // The controller is kept so the activity can be recreated later. activity is reassigned so
        // show uses this host.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
        // Tapping buy moves the sheet into its second phase before the activity is recreated.
        show(RemoveAdsFlowBottomSheet.newInstance(0, false, "test")).findViewById<View>(R.id.buy_premium_button).performClick()
        controller.recreate()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        // After recreation, the restored sheet is found by the class-name tag that show gave it,
        // and it still shows phase 2.
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("RemoveAdsFlowBottomSheet") as DialogFragment
        assertTrue(sheet.requireView().findViewById<View>(R.id.phase2).isVisible)
    }
}
