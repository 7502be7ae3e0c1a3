package client.mobile.app.features.busystate.presentation

import android.view.View

/**
 * Shows the view while something loads.
 */
class BusyIndicator(private val view: View) {
    fun show() {
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
