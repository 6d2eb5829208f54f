package com.valdarix.fling.abtest.core

/**
 * What remote config says about one test: its name (null when it is not running), the group the
 * user falls in and whether the group came from a running test.
 */
data class AbTestState<T : AbTestGroup>(
    val testName: String?,
    val testGroup: T,
    val isValidAbTest: Boolean,
)
