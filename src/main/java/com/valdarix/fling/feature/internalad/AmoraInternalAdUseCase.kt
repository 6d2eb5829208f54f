/*
 * Supplies a random bundled video asset as the internal ad URI and passes ad results from push
 * callers to a collector of observe through one channel.
 */
package com.valdarix.fling.feature.internalad

import android.net.Uri

import com.valdarix.fling.ads.InternalAdUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.collections.randomOrNull

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class AmoraInternalAdUseCase : InternalAdUseCase {

    private val channel = Channel<InternalAdUseCase.AdResult>()

    private val availableAds = listOf("asset:///ads/ani.mp4")

    /**
     * Recomputed on every read, so repeated reads may pick different entries; if the list is empty
     * or parsing throws, the error goes to Crashlytics and null is returned.
     */
    override val adUri: Uri? get() {
        return try {
            Uri.parse(availableAds.randomOrNull())
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    override fun observe(): Flow<InternalAdUseCase.AdResult> {
        return channel.receiveAsFlow()
    }

    override fun push(result: InternalAdUseCase.AdResult) {
        // The channel is created with default (rendezvous) capacity, so trySend does not suspend
        // and delivers only if a collector is waiting at that moment.
        channel.trySend(result)
    }
}
