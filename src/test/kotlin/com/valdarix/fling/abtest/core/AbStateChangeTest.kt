/*
 * Drives handleAbStateChange through one test key "k" as it starts, repeats, changes group and
 * ends. It checks which analytics event each step returns, if any, and that the stored name is
 * cleared at the end. Each step depends on what the previous one left in the "state" preferences,
 * so the assertions must stay in this order.
 */
package com.valdarix.fling.abtest.core

import android.content.Context
import com.valdarix.fling.abtest.ShortStoriesGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AbStateChangeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun stateChangesAreReportedOnce() {
        val prefs = app.getSharedPreferences("state", Context.MODE_PRIVATE)
        // Builds an AbTestState whose flag is true only when a name is given. It reduces the
        // returned event to its name and its "experiment_group" argument, or to null when nothing
        // is reported.
        fun change(name: String?, group: ShortStoriesGroup) =
            handleAbStateChange("k", AbTestState(name, group, name != null), prefs)?.let {
                it.eventName to it.argsMap["experiment_group"]
            }

        assertNull(change(null, ShortStoriesGroup.Default))
        assertEquals("AB_Test_Started" to "enabled", change("k", ShortStoriesGroup.Enabled))
        // The same name and group as the last call return no event, so a running test is reported
        // only once.
        assertNull(change("k", ShortStoriesGroup.Enabled))
        // The Default group is reported under the name "control".
        assertEquals("AB_Test_Group_Changed" to "control", change("k", ShortStoriesGroup.Default))
        assertEquals("AB_Test_Finished" to "control", change(null, ShortStoriesGroup.Default))
        assertTrue(prefs.getString("test_name_k", null).isNullOrEmpty())
    }
}
