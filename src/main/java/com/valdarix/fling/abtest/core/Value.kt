package com.valdarix.fling.abtest.core

/**
 * A read-only value, as the AbTests registry hands out its current groups.
 */
class Value<T>(val value: T)
