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

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun log(message: String, detail: String) {
        Log.i(TAG, "$message: $detail")
    }
}
