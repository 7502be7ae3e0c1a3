package extensions

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * A click listener that ignores the clicks that follow a handled one within a second, so a double
 * tap does not act twice.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}
