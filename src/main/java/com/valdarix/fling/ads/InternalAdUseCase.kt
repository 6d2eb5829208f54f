package com.valdarix.fling.ads

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Source of the house ad: the video to play, and the channel through which the ad screen reports
 * whether it was watched to the end.
 */
interface InternalAdUseCase {
    /** The house ad video, or null when there is none. */
    val adUri: Uri?

    fun observe(): Flow<AdResult>

    fun push(result: AdResult)

    sealed class AdResult {
        object Success : AdResult()
        object Failed : AdResult()
    }
}
