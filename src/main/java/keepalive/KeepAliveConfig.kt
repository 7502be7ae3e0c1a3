package keepalive

import android.content.Context
import android.content.Intent

/**
 * The Custom Tabs keep-alive extra: an intent naming the app's KeepAliveService.
 */
object KeepAliveConfig {
    fun getKeepAliveFor(context: Context): Intent =
        Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
}
