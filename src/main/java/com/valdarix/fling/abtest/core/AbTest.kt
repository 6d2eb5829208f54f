package com.valdarix.fling.abtest.core

import android.content.SharedPreferences
import android.util.Log
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * One A/B test. Remote config gives the user's group name under [configKey] (an empty value means
 * the test is not running); [customGroupResolver] turns it into a group, falling back to the
 * default group. Each update stores the state and reports a start, finish or group change (see
 * handleAbStateChange). The setup blocks apply the group to the screens when they are created.
 */
open class AbTest<T : AbTestGroup>(
    val configKey: String,
    private val analytics: FlingAnalitycs,
    private val customGroupResolver: (String) -> T,
    private val applyToMain: (MainActivity.(testName: String, testGroup: T) -> Unit)? = null,
    private val applyToOnboarding: (OnBoardingActivity.(testName: String, testGroup: T) -> Unit)? = null,
) {
    var groupValue: T = customGroupResolver("")
        private set

    fun onRemoteConfigUpdated(remoteConfig: FirebaseRemoteConfig, preferences: SharedPreferences) {
        val configValue = remoteConfig.getString(configKey)
        val group = customGroupResolver(configValue)
        val state = AbTestState(
            testName = configKey.takeIf { configValue.isNotEmpty() },
            testGroup = group,
            isValidAbTest = configValue.isNotEmpty() && group.groupName == configValue,
        ).overrideAbTestParams(remoteConfig)

        groupValue = state.testGroup
        Log.d("AbTest", "$configKey: '$configValue' -> ${state.testGroup.groupName}")
        handleAbStateChange(configKey, state, preferences)?.let { analytics.logEvent(it) }
    }

    fun setupAbTest(activity: MainActivity) {
        applyToMain?.invoke(activity, configKey, groupValue)
    }

    fun setupAbTest(activity: OnBoardingActivity) {
        applyToOnboarding?.invoke(activity, configKey, groupValue)
    }

    /**
     * Lets a test replace the state it resolved from remote config (e.g. a forced group).
     */
    open fun AbTestState<T>.overrideAbTestParams(remoteConfig: FirebaseRemoteConfig): AbTestState<T> = this
}
