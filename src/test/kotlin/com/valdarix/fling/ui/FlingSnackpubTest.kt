/*
 * Shows a FlingSnackpub hint over an anchor view in a CoordinatorLayout on a bare activity. The
 * main looper runs for two seconds after showing the hint, and again after its close button is
 * clicked, so both changes have been handled before the checks.
 */
package com.valdarix.fling.ui

import android.app.Application
import org.robolectric.annotation.Config
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs with a plain Application, so the app's own application class is not used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlingSnackpubTest {

    @Test
    fun hintShowsOverItsAnchorAndClosesWithItsButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = CoordinatorLayout(activity)
        val anchor = View(activity)
        root.addView(anchor, 100, 100)
        activity.setContentView(root)

        val hint = FlingSnackpub.make(anchor, FlingSnackpub.ColorScheme.Purple, "New stories", "Tap to listen")
        hint.anchorView = anchor
        hint.show()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertTrue(hint.isShown)
        assertEquals("New stories", hint.view.requireViewById<TextView>(R.id.title).text.toString())
        // A hint given a subtitle shows that subtitle's view.
        assertEquals(View.VISIBLE, hint.view.requireViewById<View>(R.id.subtitle).visibility)
        hint.view.requireViewById<View>(R.id.close_button).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // isShownOrQueued is false only when the hint is neither on screen nor waiting to show.
        assertFalse(hint.isShownOrQueued)
    }
}
