package com.dorvodex.android.domain

/**
 * Used to capture errors related to the network layer (http, connection, etc.)
 */
class NetworkError(cause: Throwable, message: String?) : JoraException(cause, message)
