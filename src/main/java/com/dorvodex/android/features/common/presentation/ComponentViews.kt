package com.dorvodex.android.features.common.presentation

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/** How a hidden view part is kept out of sight. */
enum class Visibility(val viewVisibility: Int) {
    Invisible(View.INVISIBLE),
    Gone(View.GONE)
}

/** A view part a screen does not show. */
interface HiddenView

/** A line of text above a form that tells the user how an action went. */
class NotificationPresenter(private val view: TextView) {
    init {
        hide()
    }

    fun show(@StringRes text: Int) {
        view.setText(text)
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
