package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets the app post notifications, read again when that may have changed.
 */
class NotificationManager(private val context: Context) {
    var isPermissionGranted: Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
        private set

    fun refreshPermissionStatus() {
        isPermissionGranted = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
