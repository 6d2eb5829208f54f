/*
 * Flags for an account's creation, newness and anonymity.
 */
package com.valdarix.fling.feature.auth

data class AuthUser(
    val isCreated: Boolean,
    val isNewUser: Boolean,
    val isAnonymous: Boolean
)
