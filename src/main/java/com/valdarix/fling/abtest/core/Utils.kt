/*
 * Compares the A/B test name and group saved in SharedPreferences for a key with the current
 * AbTestState, saves the current values, and returns a start, finish or group-change analytics
 * event, or null. The file also has a group lookup that falls back to a default group, and a
 * helper that wraps any value in Value.
 */
package com.valdarix.fling.abtest.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.valdarix.fling.analytics.AnalyticsEvent

fun <T : AbTestGroup> handleAbStateChange(
    testKey: String,
    state: AbTestState<T>,
    preferences: SharedPreferences
): AnalyticsEvent? {
    fun makeEvent(name: String, testName: String?, group: String?): AnalyticsEvent {
        return AnalyticsEvent(
            name = name,
            params = mapOf(
                "experiment_name" to testName,
                "experiment_group" to group
            )
        )
    }

    // The previous values must be read before the edit below overwrites them, because the
    // comparison in the when block depends on them.
    val savedTestInfo = preferences.getString("test_name_$testKey", null)
    val savedGroupInfo = preferences.getString("test_group_$testKey", null)

    preferences.edit {
        putString("test_name_$testKey", state.testName)
        putString("test_group_$testKey", state.testGroup?.groupName)
    }

    return when {
        savedTestInfo.isNullOrEmpty() && state.isValidAbTest -> {
            makeEvent("AB_Test_Started", state.testName, state.testGroup?.groupName)
        }
        !savedTestInfo.isNullOrEmpty() && state.testName.isNullOrEmpty() -> {
            makeEvent("AB_Test_Finished", savedTestInfo, savedGroupInfo)
        }
        // Example: saved group "A" and current group "A" give null. Saved "A" and current "B"
        // reach the else branch and report a group change.
        savedTestInfo.isNullOrEmpty() || state.testName.isNullOrEmpty() || savedGroupInfo == state.testGroup?.groupName -> {
            null
        }
        else -> {
            makeEvent("AB_Test_Group_Changed", state.testName, state.testGroup?.groupName)
        }
    }
}

fun <T : AbTestGroup> List<T>.defaultGroupResolver(): (name: String) -> T {
    return { groupName ->
        firstOrNull {
            it.groupName == groupName
        } ?: first { it.isDefault }
    }
}

fun <T> T.asValue(): Value<T> {
    return Value(this)
}
