package controls

import android.view.View

/** The screen's back button. */
class BackButton(private val view: View) {
    fun onClick(action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
