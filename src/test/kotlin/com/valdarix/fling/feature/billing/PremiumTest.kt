/*
 * Runs the premium paths through a real AppComponent under Robolectric: store offer prices, a
 * purchase the store reports, restore, the remove-ads sheet, remote paywall configuration and the
 * store dialog. setUp loads a non-premium profile and connects billing before any test reads the
 * billing flows. resetGroup writes the subscription_type group back after each test, so a group
 * set by setGroup does not carry into the next test. Premium status is read with premium() after
 * idle() has drained the main looper, so callbacks posted there have already run.
 */
package com.valdarix.fling.feature.billing

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valdarix.fling.R
import com.valdarix.fling.abtest.RemotePaywallConfiguration
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.feature.revenuecat_paywall.PaywallState
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatOfferingsUseCase
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.feature.revenuecat_paywall.ReplacementType
import com.valdarix.fling.feature.revenuecat_paywall.copyOffering
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.store.GiftsFragmentDialog
import com.valdarix.fling.ui.store.StorePage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.Shadows.shadowOf

/** The premium jobs through the component: store offers, paywalls, buying, restore, remote paywalls, store. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * The Robolectric application, shared by the component and by initRevenueCat.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: AppComponent
    private lateinit var billing: FlingBillingService

    @Before
    fun setUp() {
        // Every test reaches billing, storage and A/B groups through this component, never through
        // its own instances.
        c = AppComponent.from(app)
        // user-1 starts with Balance.Available(100) and adsPlus false, so premium() starts false
        // in every test.
        c.flingUserProfileRepo.loadExistingProfile(
            UserProfileModel(
                "user-1", 0, Balance.Available(100), emptyList(), false, emptyList(), 0,
                adsPlus = false, age = "", hasLoveStoriesExperience = false
            )
        )
        billing = c.flingBillingService
        // Must run before premiumFreeSub or bookProducts is read, as all tests here read them
        // after setUp.
        billing.connect()
    }

    @After
    fun resetGroup() = setGroup("")

    /**
     * Takes only the first emission, so it reports the status at call time and does not wait for a
     * change.
     */
    private fun premium() = runBlocking { c.premiumFlowUseCase().first() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only defaults are set, and abTests is told explicitly, because nothing fetches a remote
     * value here.
     */
    private fun setGroup(group: String) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("subscription_type" to group))
        c.abTests.onRemoteConfigUpdated(config)
    }

    @Test
    fun storeOffersCarryTheirPricesAndNoPurchaseCompletes() {
        val sub = runBlocking { billing.premiumFreeSub.first() }
        // first throws NoSuchElementException if no offer has the weekly base plan id, which fails
        // the test before any price check.
        val weekly = sub.adjustableFreeOffers().first { it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId }
        assertEquals("$9.99", weekly.startWeekPrice())
        assertTrue(sub.adjustableOffers().first().hasFreePhase())
        assertEquals("$4.99", runBlocking { billing.bookProducts.first() }.first { it.priceId == "book_price_4_99" }.priceString)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Launching the flow and then restoring must leave premium off, because no purchase result
        // is ever delivered for this launch.
        billing.launchSubscriptionPurchase(
            activity, sub, weekly, FlingBillingService.PremiumUxDetails("test", "b", -1, "weekly", false, "$9.99", false)
        )
        billing.restorePurchases()
        idle()
        assertFalse(premium())
    }

    @Test
    fun aPurchaseTheStoreReportsTurnsPremiumOnUntilRestoreFindsNone() {
        // Only a test can say the store sold something: the stand-in never does.
        billing.onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.OK),
            listOf(Purchase("""{"productId":"subscription_no_ads","purchaseToken":"t","purchaseState":0}""", ""))
        )
        // onPurchasesUpdated posts its work, so premium() would still read false without this
        // idle.
        idle()
        assertTrue(premium())
        // Reporting the purchase also marks the free trial as used in local storage.
        assertTrue(c.appLocalStorage.freeTrialUsed)

        // At resume both the store and RevenueCat answer unpaid, so premium goes off again.
        initRevenueCat(app)
        billing.restorePurchases()
        idle()
        assertFalse(premium())
    }

    @Test
    fun removeAdsSheetShowsItsPriceAndTheBuyButtonStaysUnpaid() {
        // Set before the sheet is created, so the sheet reads the weekly_no_trial group when it
        // builds its terms.
        setGroup("weekly_no_trial")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RemoveAdsBottomSheet.newInstance(false, "test").show(activity.supportFragmentManager, "sheet")
        idle()
        // The sheet is found by its show tag; !! fails the test if showing it did not complete
        // during idle().
        val sheet = activity.supportFragmentManager.findFragmentByTag("sheet")!!
        val terms = sheet.requireView().findViewById<TextView>(R.id.sub_terms).text.toString()
        // The terms text is the assertion message, so a failure shows what the sheet actually
        // printed.
        assertTrue(terms, terms.contains("$9.99"))

        sheet.requireView().findViewById<TextView>(R.id.buy_premium_button).performClick()
        idle()
        assertFalse(premium())
    }

    @Test
    fun remotePaywallPicksItsTypeAndFillsItsOffering() {
        // Two configs: the book paywall with a revenue requirement of 5 and a Title replacement,
        // and the collection paywall with a Discount replacement of -50%.
        val config = RemotePaywallConfiguration.parse(
            """{"groupId":"spring","downgradeSubscriptionGroup":"weekly","configs":[
              {"paywallId":"premium_with_book","paywallType":"SubscriptionWithBook",
               "requirements":[{"name":"revenue","value":"5"}],
               "replacements":[{"replacementType":"Title","placeholderText":"{{title}}","value":""}]},
              {"paywallId":"premium_with_collection","paywallType":"SubscriptionWithCollection",
               "replacements":[{"replacementType":"Discount","placeholderText":"{{discount}}","value":"-50%"}]}]}"""
        )!!
        // Input that is not JSON yields null rather than an exception.
        assertNull(RemotePaywallConfiguration.parse("not json"))
        // The book paywall needs a known revenue under 5; without it the collection paywall is picked.
        assertEquals(
            PaywallType.SubscriptionWithCollection,
            config.getConfiguration(c.appLocalStorage, PaywallType.SubscriptionWithBook, PaywallType.SubscriptionWithCollection)
        )
        // A known maxRevenue of 2.0 is under the requirement of 5, so the same call now returns
        // the book paywall.
        c.appLocalStorage.maxRevenue = 2.0
        assertEquals(
            PaywallType.SubscriptionWithBook,
            config.getConfiguration(c.appLocalStorage, PaywallType.SubscriptionWithBook, PaywallType.SubscriptionWithCollection)
        )
        // Only the collection config carries a Discount replacement.
        assertTrue(config.isDiscount(PaywallType.SubscriptionWithCollection))

        initRevenueCat(app)
        // Offerings are keyed by paywall id, so premium_with_book matches the paywallId in the
        // parsed configuration.
        val offering = runBlocking { RevenueCatOfferingsUseCase().getOfferings() }!!["premium_with_book"]
        // copyOffering applies each replacement to the offering: the title placeholder becomes the
        // book name and the book package takes the given price id.
        val filled = copyOffering(
            PaywallState(
                offering,
                listOf(
                    RevenueCatPaywallReplacement.TextReplacement("{{title}}", "The Lighthouse", ReplacementType.Title),
                    RevenueCatPaywallReplacement.BookPriceReplacement("book_price_2_99"),
                )
            )
        )
        assertEquals("The Lighthouse", filled.paywall!!.title)
        assertEquals("book_price_2_99", filled.getPackage("book").product.id)
    }

    @Test
    fun storeOpensOnItsPremiumPageWithTheOfferPrices() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page argument is the index of StorePage.PremiumSubscription, so the dialog opens on
        // the premium page.
        GiftsFragmentDialog().apply {
            arguments = android.os.Bundle().apply { putInt("page", StorePage.PremiumSubscription.index) }
        }.show(activity.supportFragmentManager, "store")
        idle()
        val view = activity.supportFragmentManager.findFragmentByTag("store")!!.requireView()
        val prices = view.findViewById<android.widget.LinearLayout>(R.id.store_page_prices)
        assertTrue(prices.childCount > 0)
        // Passes if at least one price row holds a dollar sign, whichever offer it belongs to.
        assertTrue((0 until prices.childCount).any { (prices.getChildAt(it) as TextView).text.contains("$") })
    }
}
