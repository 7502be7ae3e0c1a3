package utils

import android.view.Window
import android.view.WindowManager

/**
 * Whether the window behind a dialog is dimmed: false while the interim dialog shows over it.
 */
object WindowUtils {
    fun setFlag(window: Window, enabled: Boolean) {
        if (enabled) window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
