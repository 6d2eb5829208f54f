/*
 * Shares one pending binder among callers. The first getBinder creates a CompletableDeferred and
 * starts the bind, and later callers await that same deferred until the connection callback
 * completes it. A system disconnect or an explicit disconnect clears it, so the next getBinder
 * binds again.
 */
package com.valdarix.fling.feature.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred

/**
 * The app's connection to [AudioOsService]. [getBinder] binds the service on first use and
 * suspends until it is connected; [disconnect] unbinds it, so the service (and its player) ends.
 */
@Singleton
class AudioAppService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private var connected: CompletableDeferred<IBinder>? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder leaves the deferred incomplete, so callers waiting in getBinder keep
            // suspending.
            if (service != null) connected?.complete(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the reference is cleared, without an unbind. A later disconnect then does
            // nothing, and the next getBinder starts a fresh bind.
            connected = null
        }
    }

    suspend fun getBinder(): IBinder {
        val binding = connected ?: CompletableDeferred<IBinder>().also {
            connected = it
            context.bindService(
                Intent(context, AudioOsService::class.java),
                connection,
                Context.BIND_AUTO_CREATE
            )
        }
        return binding.await()
    }

    fun disconnect() {
        if (connected != null) {
            connected = null
            context.unbindService(connection)
        }
    }
}
