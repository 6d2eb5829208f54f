package com.valdarix.fling.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the repositories share their data flows in; a failed job doesn't cancel the others.
 */
object FlingRepoSettings {
    val dataCollectScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
