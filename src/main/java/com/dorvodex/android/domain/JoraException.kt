package com.dorvodex.android.domain

/**
 * A base error type that can be thrown by our application.
 */
open class JoraException(cause: Throwable, message: String?) : Exception(message, cause)
