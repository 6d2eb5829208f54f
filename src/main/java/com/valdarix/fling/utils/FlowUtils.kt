package com.valdarix.fling.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Maps every element concurrently and keeps the order of the input.
 */
suspend fun <A, B> Iterable<A>.pmap(f: suspend (A) -> B): List<B> = coroutineScope {
    map { async { f(it) } }.awaitAll()
}

/**
 * One shared upstream for all collectors: started by the first collector, kept running after that,
 * and replaying its latest value to each new collector.
 */
fun <T> Flow<T>.toSingleLazyFlow(scope: CoroutineScope): SharedFlow<T> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)

/**
 * A signal that asks for a reload: it holds one value from the start, so a flow combined with it
 * loads once at once, and again on each [raiseRefresh]; a new signal replaces one not yet seen.
 */
fun refreshSignal(): MutableSharedFlow<Boolean> =
    MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST).also { it.tryEmit(true) }

fun MutableSharedFlow<Boolean>.raiseRefresh() {
    tryEmit(true)
}
