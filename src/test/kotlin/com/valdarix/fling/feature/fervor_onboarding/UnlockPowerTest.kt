/*
 * Shows the fervor onboarding page inside OnBoardingActivity and waits for the week and year plan
 * prices to load. It then checks that the year plan starts selected, that picking the week plan
 * clears the year checkbox, and that closing the page finishes the activity and starts
 * MainActivity. Each step is awaited because page switches and prices arrive asynchronously.
 */
package com.valdarix.fling.feature.fervor_onboarding

import android.os.Looper
import backend.FlingBackendServer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentUnlockPowerBinding
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.feature.on_boarding.OnboardingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The fervor onboarding page shows the week and year plans with their prices; skipping it ends onboarding. */
@RunWith(RobolectricTestRunner::class)
class UnlockPowerTest {

    /**
     * Same polling as in the other UI tests: 10 ms of looper time plus 5 ms of sleep per round,
     * failing after 20 s.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun plansShowTheirPricesAndSkippingEndsOnboarding() {
        // Started before the activity exists, so the page's first requests have a server to reach.
        FlingBackendServer.ensureStarted()
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Drives the activity straight to the fervor page by setting the view model's page value.
        activity.viewModel.onboardingPage.value = OnboardingPage.FervorOnBoarding
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.on_boarding_page_container) is FervorOnBoardingFragment }
        val page = activity.supportFragmentManager.findFragmentById(R.id.on_boarding_page_container)!!
        // The plan views live in a child fragment of the page, which attaches after the page
        // itself.
        waitUntil { page.childFragmentManager.fragments.firstOrNull()?.view != null }
        val b = FragmentUnlockPowerBinding.bind(page.childFragmentManager.fragments.first().requireView())

        // Prices are filled asynchronously, so the checks wait until both labels have text.
        waitUntil { b.subsWeek.price.text.isNotEmpty() && b.subsYear.price.text.isNotEmpty() }
        assertTrue(b.subsWeek.price.text.toString(), "9.99" in b.subsWeek.price.text)
        assertTrue(b.subsYear.price.text.toString(), "99.99" in b.subsYear.price.text)
        // The year plan is selected by default.
        assertTrue(b.subsYear.checkboxSubs.isChecked)
        b.subsWeek.root.performClick()
        assertTrue(b.subsWeek.checkboxSubs.isChecked)
        // Selection is exclusive: checking the week plan clears the year plan.
        assertFalse(b.subsYear.checkboxSubs.isChecked)

        b.closeButton.performClick()
        waitUntil { activity.isFinishing }
        // Closing hands off to MainActivity, read as the next activity this activity started.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
