package com.valdarix.fling.feature.cdn

/**
 * A content address and the one to try when it fails.
 */
data class UriWithFallback(
    val uri: String,
    val fallback: String,
)
