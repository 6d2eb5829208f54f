/*
 * Maps any throwable to a FlingShortzException with a message and a drawable: unknown-host,
 * connection and socket-timeout failures get the network pair, and everything else gets the
 * generic pair.
 */
package com.valdarix.fling.shortz.utils

import com.valdarix.fling.shortz.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.parseException(): FlingShortzException {
    return when (this){
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException ->
            FlingShortzException(
                messageRes = R.string.error_network_exception,
                drawableRes = R.drawable.ic_error_connection,)

        else -> FlingShortzException(
                messageRes = R.string.error_other_exception,
                drawableRes = R.drawable.ic_error_other,)
    }
}
