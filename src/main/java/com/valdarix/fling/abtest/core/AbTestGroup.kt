package com.valdarix.fling.abtest.core

/**
 * A group of an A/B test: groupName is the value remote config gives for the test; the default
 * group is used while the test is not running.
 */
interface AbTestGroup {
    val groupName: String
    val isDefault: Boolean
}
