/*
 * Converts any Throwable into the JoraException family, so callers only ever handle one error
 * type.
 */
package com.dorvodex.android.domain

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

fun Throwable.mapToErrorType(): JoraException = when (this) {
    is UnknownHostException,
    is SocketException,
    is SocketTimeoutException,
    is TimeoutException,
    is SSLException,
    -> NetworkError(this, message)
    else -> {
        // A JoraException is returned as is, so mapping an error twice never wraps it again;
        // anything else becomes GenericError.
        when (this) {
            is JoraException -> this
            else -> GenericError(this, message)
        }
    }
}
