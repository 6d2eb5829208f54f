/*
 * Marks a provider on which enableAppharbr can be called.
 */
package com.valdarix.fling.ads.provider

interface AppharbrCapable {
    fun enableAppharbr()
}
