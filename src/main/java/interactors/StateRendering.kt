package interactors

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Renders a view model's Compose state on a View screen: now, and after each write to the
 * state (posted to the main thread), until [owner] is destroyed. An unchanged value is not
 * rendered again.
 */
internal fun <T> renderState(owner: LifecycleOwner, read: () -> T, render: (T) -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    var last: Any? = null
    var rendered = false
    val update = Runnable {
        val value = read()
        if (!rendered || value != last) {
            rendered = true
            last = value
            render(value)
        }
    }
    update.run()
    val observer = Snapshot.registerGlobalWriteObserver {
        handler.removeCallbacks(update)
        handler.post(update)
    }
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            observer.dispose()
            handler.removeCallbacks(update)
        }
    })
}
