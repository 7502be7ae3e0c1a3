package keyboard

import com.dorvodex.android.ng.lifecycle.Lifecycle
import components.UiContext

/** Closes the soft keyboard of the screen's activity once a choice is made. */
class SoftKeyboardManager(private val uiContext: UiContext, lifecycle: Lifecycle) {
    fun hide() = hideKeyboard(uiContext.activity)
}
