/*
 * A JoraException that also carries msgId, an Android string resource id.
 */
package com.dorvodex.android.domain

import androidx.annotation.StringRes

class ResourceNotFoundError(cause: Throwable, message: String?, @StringRes val msgId: Int) : JoraException(cause, message)
