/*
 * Checks that logging out from the confirm dialog and starting over from the session-expired
 * dialog both finish their host activity and start OnBoardingActivity. Logging out also leaves
 * authUserState null. A signed-in anonymous profile is created first, and each dialog gets its own
 * host, because the first host is finishing once the log-out is done.
 */
package com.valdarix.fling.feature.auth

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogAuthRequiredBinding
import com.valdarix.fling.databinding.DialogAuthWarningActionBinding
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Logging out from the confirm dialog, and starting over from the session-expired dialog, lead to onboarding. */
@RunWith(RobolectricTestRunner::class)
class AccountDialogsTest {

    /**
     * Alternates 10 ms of main-looper time with 5 ms of real sleep until done returns true, and
     * fails with "timed out" after 20 s.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /**
     * A new FragmentActivity with the Fling theme on each call.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Fling) }

    @Test
    fun logOutAndStartOverOpenOnboarding() {
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        // The log-out step below starts from this signed-in profile.
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })

        var activity = host()
        val confirm = AuthWarningActionDialog.newInstance(ActionAuthEnum.LOG_OUT)
        confirm.show(activity.supportFragmentManager, "confirm")
        waitUntil { confirm.view != null }
        // Confirming LOG_OUT is what finishes the host and starts onboarding, as the next checks
        // show.
        DialogAuthWarningActionBinding.bind(confirm.requireView()).btnContinueAction.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(c.authRepo.authUserState.value)

        // Signed out, the session-expired dialog stays until the user signs in or starts over.
        activity = host()
        val expired = AuthRequiredDialog()
        expired.show(activity.supportFragmentManager, "AuthRequired")
        waitUntil { expired.view != null }
        // The start-over button follows the same path to onboarding as the log-out did.
        DialogAuthRequiredBinding.bind(expired.requireView()).authResetProgress.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
