package keepalive

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The service a Custom Tabs browser binds to so the app's process is kept alive while a tab is
 * open.
 */
class KeepAliveService : Service() {
    override fun onBind(intent: Intent): IBinder = binder

    private val binder = Binder()
}
