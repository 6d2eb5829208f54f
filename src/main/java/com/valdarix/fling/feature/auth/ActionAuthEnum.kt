/*
 * Declares three constants naming auth actions: log out, delete account and existing account.
 */
package com.valdarix.fling.feature.auth

enum class ActionAuthEnum {
    LOG_OUT,
    DELETE_ACCOUNT,
    EXISTING_ACCOUNT
}
