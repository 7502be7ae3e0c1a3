package ob

import android.view.View

/** A button: what a tap does, and whether it can be tapped. */
class ButtonPresenter(private val view: View) {
    fun onClick(action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled
    }
}
