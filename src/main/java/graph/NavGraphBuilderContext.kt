package graph

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.browser.CustomTabsLauncher
import java.time.Clock

/**
 * What a screen graph's destinations need from the activity that hosts it.
 */
class NavGraphBuilderContext(
    val activity: Activity,
    val lifecycle: Lifecycle,
    val clock: Clock,
    val customTabsLauncher: CustomTabsLauncher,
    val notificationRegistrar: NotificationRegistrar,
)

/**
 * Registers the device for push messages once the user allowed notifications.
 */
fun interface NotificationRegistrar {
    fun register()
}
