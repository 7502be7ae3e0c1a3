/*
 * Writes the app's messages to Android's log under one tag, at debug, info, warn and error levels.
 * i fills its format string before logging, and log joins message and detail with a colon.
 */
package logging

import android.util.Log

/**
 * The app's debug log.
 */
object Logger {
    private const val TAG = "App"

    fun d(throwable: Throwable, message: String?) {
        Log.d(TAG, message, throwable)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    /** [format] filled with [args] (String.format), as info. */
    fun i(format: String, vararg args: Any?) {
        Log.i(TAG, format.format(*args))
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    fun log(message: String, detail: String) {
        Log.i(TAG, "$message: $detail")
    }
}
