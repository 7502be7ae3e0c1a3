/*
 * Fills an empty-state view with an illustration, a title and a message once, at construction, and
 * afterwards only switches that view between visible and gone.
 */
package com.dorvodex.android.features.common.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvodex.android.R

/**
 * The empty state of a saved list (layout saved_empty_content), filled with its illustration,
 * title and message.
 */
class SavedEmptyContentScreen(
    private val view: View,
    @DrawableRes drawableRes: Int,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int
) {
    /**
     * Each lookup is forced with !!, so a view lacking any of the three ids fails here, when the
     * object is built, rather than later on show.
     */
    init {
        view.findViewById<ImageView>(R.id.emptyContentImage)!!.setImageResource(drawableRes)
        view.findViewById<TextView>(R.id.emptyContentTitle)!!.setText(titleRes)
        view.findViewById<TextView>(R.id.emptyContentMessage)!!.setText(messageRes)
    }

    fun show() {
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
