/*
 * Inflates or binds the web view activity's layout, keeping its LinearLayout root and toolbar.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.dorvodex.android.R

/**
 * View binding of layout web_view_activity.
 */
class WebViewActivityBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
) {
    companion object {
        /**
         * Inflates with no parent and never attaches.
         */
        fun inflate(inflater: LayoutInflater): WebViewActivityBinding = bind(inflater.inflate(R.layout.web_view_activity, null, false))

        fun bind(view: View): WebViewActivityBinding {
            // A missing toolbar throws NullPointerException naming the ID before the root is cast.
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: toolbar")
            return WebViewActivityBinding(view as LinearLayout, toolbar)
        }
    }
}
