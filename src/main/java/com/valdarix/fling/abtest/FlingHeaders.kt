package com.valdarix.fling.abtest

/**
 * Names of the values that identify the user in reports of the remote paywall setup.
 */
object FlingHeaders {
    const val USER_ID = "user_id"
}
