/*
 * Reads notification request intervals from Firebase Remote Config and checks runtime permissions
 * against the held Context.
 */
package app.platform

import android.content.Context
import androidx.core.content.ContextCompat
import app.domain.NotificationPolicy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.Logger

class NotificationRequestPolicy(
    private val context: Context,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : NotificationPolicy {

    override fun getRequestIntervals(): List<Int> {
        return try {
            val intervals = firebaseRemoteConfig.getString("notification_request_interval")
            // Expects a comma-separated list of integers, so "3, 6, 10" becomes [3, 6, 10]. If any
            // entry fails toInt, the whole value is dropped and the default below is used.
            intervals.split(",").map { it.trim().toInt() }
        } catch (e: Exception) {
            Logger.d(e, "Failed to parse notification request interval")
            listOf(2, 5, 9, 12)
        }
    }

    /**
     * Returns ContextCompat's integer grant result as is, not a Boolean.
     */
    override fun checkPermission(permission: String) =
        ContextCompat.checkSelfPermission(context, permission)

    companion object
}
