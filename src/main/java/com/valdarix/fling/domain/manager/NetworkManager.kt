/*
 * Tracks whether the device is online. A state flow is seeded from the active network at
 * construction and then updated by a default-network callback while listening is on.
 * startListenNetworkState resyncs the value and registers the callback, and stopListenNetworkState
 * unregisters it. The listening flag makes repeated calls no-ops, so the callback is never
 * registered twice or unregistered while not registered. Between a stop and the next start, the
 * flow keeps its last value.
 */
package com.valdarix.fling.domain.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the device is online, now and as a flow that follows connectivity changes. */
@Singleton
class NetworkManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Collectors get a value right away, before listening has ever started.
     */
    private val connected = MutableStateFlow(isNetworkConnected())

    /**
     * Only flips the flag on the default network's arrival or loss, without checking what the
     * network can reach.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected.value = true
        }

        override fun onLost(network: Network) {
            connected.value = false
        }
    }

    private var listening = false

    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    fun isNetworkConnectedFlow(): Flow<Boolean> = connected

    fun startListenNetworkState() {
        if (listening) return
        listening = true
        // Changes that happened while not listening were missed, so the value is refreshed before
        // the callback takes over.
        connected.value = isNetworkConnected()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    fun stopListenNetworkState() {
        if (!listening) return
        listening = false
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
