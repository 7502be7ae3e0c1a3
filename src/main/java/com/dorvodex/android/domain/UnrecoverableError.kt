/*
 * A JoraException with a string resource id; the cause defaults to a new RuntimeException.
 */
package com.dorvodex.android.domain

import androidx.annotation.StringRes

class UnrecoverableError(cause: Throwable = RuntimeException(), message: String?, @StringRes val msgId: Int) : JoraException(cause, message)
