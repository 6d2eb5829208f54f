package com.valdarix.fling.api.pdo

/**
 * The backend's reply envelope: the payload in data, or success false with a message.
 */
data class ResponsePdo<T>(
    val success: Boolean = true,
    val data: T? = null,
    val message: String? = null,
)
