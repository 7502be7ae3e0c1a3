/*
 * Catch-all JoraException for failures that match no more specific error type.
 */
package com.dorvodex.android.domain

class GenericError(cause: Throwable, message: String?) : JoraException(cause, message)
