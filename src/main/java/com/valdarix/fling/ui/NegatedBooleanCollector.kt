package com.valdarix.fling.ui

import kotlinx.coroutines.flow.FlowCollector

// Forwards every upstream Boolean to the downstream collector negated
internal class NegatedBooleanCollector<T>(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Any?> {
    /**
     * A null or non-Boolean value fails the cast and is not forwarded.
     */
    override suspend fun emit(value: Any?): Unit = collector.emit(!(value as Boolean))
}
