/*
 * Tests the support form against the local backend. A free anonymous user is created, and the form
 * is shown as a dialog over a bare FragmentActivity. Its binding is taken from the fragment's view
 * once that exists. The count of forms the backend has received is read before the empty send,
 * which must add nothing. The valid send is then searched for only among the forms that arrived
 * after that count.
 */
package com.valdarix.fling.feature.support

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.FlingBackendServer
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogResultSupportBinding
import com.valdarix.fling.databinding.FragmentSupportBinding
import com.valdarix.fling.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The support form checks its fields, sends the question and shows the result. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {

    /**
     * Polls until done, running 10 ms of main looper time and then sleeping 5 ms each round, so
     * background work can post its results back. It fails with timed out after 20 seconds.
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
    fun questionIsCheckedThenReachesTheBackend() {
        FlingBackendServer.ensureStarted()
        val server = FlingBackendServer.current()!!
        val c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Fling)
        val support = SupportFragment()
        support.show(activity.supportFragmentManager, "Support Fragment")
        waitUntil { support.view != null }
        val b = FragmentSupportBinding.bind(support.requireView())

        // An empty question is refused before anything is sent.
        val before = server.receivedForms.size
        b.supportSendButton.performClick()
        // The refusal shows as an error on the question field, and the backend's count of forms
        // must not change.
        waitUntil { b.supportQuestion.error != null }
        assertEquals(before, server.receivedForms.size)

        b.supportQuestion.setText("The player stops after the second episode")
        b.supportEmail.setText("mia@example.com")
        b.supportAttachLogs.isChecked = true
        b.supportSendButton.performClick()
        // Waits until the result dialog, a child of the support fragment, has a view. Each
        // received form is a pair whose second part is searched for the question text.
        waitUntil { support.childFragmentManager.findFragmentByTag("SupportResult")?.view != null }
        val sent = server.receivedForms.drop(before).map { it.second }
        assertTrue(sent.any { "The player stops after the second episode" in it })
        val result = support.childFragmentManager.findFragmentByTag("SupportResult") as SupportResultDialog
        assertEquals(
            activity.getString(R.string.support_result_dialog_title_thanks),
            DialogResultSupportBinding.bind(result.requireView()).titleDialog.text.toString()
        )
    }
}
