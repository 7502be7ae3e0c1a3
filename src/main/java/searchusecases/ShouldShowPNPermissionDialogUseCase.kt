package searchusecases

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.counters.SearchCounter
import app.domain.NotificationPolicy

/**
 * Whether the results screen asks for the notification permission now: only where the system asks
 * for it (Android 13 on), while it is not held, and when the search count reaches one of the
 * policy's intervals.
 */
class ShouldShowPNPermissionDialogUseCase(
    private val searchCounter: SearchCounter,
    private val notificationPolicy: NotificationPolicy,
) {
    suspend operator fun invoke(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        if (notificationPolicy.checkPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return false
        }
        return searchCounter.getSearchCount() in notificationPolicy.getRequestIntervals()
    }
}
