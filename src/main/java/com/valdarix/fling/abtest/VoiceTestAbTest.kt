package com.valdarix.fling.abtest

import com.valdarix.fling.MainActivity

/**
 * The voice group is read where books are loaded; here it is only reported with the user's
 * properties, so listening can be compared by group.
 */
fun MainActivity.setupVoiceTestAbTest(testName: String, testGroup: VoiceTestGroup) {
    analytics.analytics.setUserProperty(mapOf(testName to testGroup.groupName))
}
