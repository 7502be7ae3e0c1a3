/*
 * Inflates or binds the profile container layout, exposing its MaterialToolbar and title text
 * under a LinearLayout root.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvodex.android.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * View binding of layout profile_container.
 */
class ProfileContainerBinding private constructor(
    val root: LinearLayout,
    val toolbar: MaterialToolbar,
    val title: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileContainerBinding {
            val root = inflater.inflate(R.layout.profile_container, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind does all the lookups, so a view from inflate and a view inflated elsewhere are
            // checked the same way.
            return bind(root)
        }

        fun bind(view: View): ProfileContainerBinding {
            // The toolbar is checked before the title, so when both are missing the error names
            // toolbar; the cast comes last.
            val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: toolbar")
            val title = view.findViewById<TextView>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: title")
            return ProfileContainerBinding(view as LinearLayout, toolbar, title)
        }
    }
}
