/*
 * Runs the parent mode PIN cycle on one app component, whose local storage all steps share, so
 * their order matters. The activate dialog is opened on a bare FragmentActivity, and activating
 * leads to the PIN page, whose confirm stores the PIN. A lock activity started as at app launch
 * then refuses a wrong PIN and finishes on the right one. Reopening the dialog with a PIN stored
 * shows the PIN page again, where the same PIN clears it.
 */
package com.valdarix.fling.feature.parent_mode

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import com.valdarix.fling.databinding.FragmentParentModeActivateBinding
import com.valdarix.fling.databinding.FragmentParentModeEnterPasswordBinding
import com.valdarix.fling.di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Parent mode: a PIN set from the profile is asked at the next start, and switches it off again. */
@RunWith(RobolectricTestRunner::class)
class ParentModeTest {

    private val c = AppComponent.from(RuntimeEnvironment.getApplication())

    /**
     * One idle can post more work, such as fragment transactions committed from callbacks, so
     * three passes let the dialog's pages settle.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun openDialog(activity: FragmentActivity): ParentModeActivateDialog =
        ParentModeActivateDialog().also { it.show(activity.supportFragmentManager, "parent mode"); idle() }

    private fun pinPage(dialog: ParentModeActivateDialog) = FragmentParentModeEnterPasswordBinding.bind(
        dialog.childFragmentManager.findFragmentById(R.id.parent_mode_container)!!.requireView()
    )

    @Test
    fun pinIsSetAskedAtStartAndSwitchesParentModeOff() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.Theme_Fling)
        var dialog = openDialog(host)
        FragmentParentModeActivateBinding.bind(
            dialog.childFragmentManager.findFragmentById(R.id.parent_mode_container)!!.requireView()
        ).btnParentModeActivate.performClick()
        idle()
        pinPage(dialog).apply {
            parentModePin.setText("1234")
            parentModePinConfirm.performClick()
        }
        idle()
        assertEquals("1234", c.appLocalStorage.passwordParentMode)

        // At the next start the PIN locks the app: a wrong one is refused, the right one unlocks.
        c.appLocalStorage.visibleEnterPassword = true
        // visibleEnterPassword, set just above, asks for the PIN; the app_launch entry comes with
        // the close button hidden, as asserted below.
        val lock = Robolectric.buildActivity(
            ParentModeEnterPasswordActivity::class.java,
            ParentModeEnterPasswordActivity.newInstance(host, "app_launch")
        ).setup().get()
        idle()
        val pin = FragmentParentModeEnterPasswordBinding.bind(
            lock.supportFragmentManager.findFragmentById(R.id.parent_mode_password_container)!!.requireView()
        )
        assertEquals(View.GONE, pin.parentModeCloseButton.visibility)
        pin.parentModePin.setText("0000")
        pin.parentModePinConfirm.performClick()
        // With a wrong PIN the error shows and the activity stays open, so the lock cannot be left
        // without the PIN.
        assertTrue(pin.parentModePinError.isShown)
        assertFalse(lock.isFinishing)
        pin.parentModePin.setText("1234")
        pin.parentModePinConfirm.performClick()
        assertTrue(lock.isFinishing)
        assertFalse(c.appLocalStorage.visibleEnterPassword)

        // From the profile again, the PIN switches parent mode off.
        dialog = openDialog(host)
        // With a PIN stored, the dialog opens straight on the PIN page, so no activate click is
        // needed before entering it.
        pinPage(dialog).apply {
            parentModePin.setText("1234")
            parentModePinConfirm.performClick()
        }
        idle()
        assertNull(c.appLocalStorage.passwordParentMode)
    }
}
