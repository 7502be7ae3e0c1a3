/*
 * Inflates or binds the navigation activity's layout and holds its root frame, main content frame,
 * bottom navigation bar and container frame; both inflate overloads end in bind, which does all
 * the lookups.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvodex.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * View binding of layout activity_navigation.
 */
class ActivityNavigationBinding private constructor(
    val root: FrameLayout,
    val mainContent: FrameLayout,
    val navigation: BottomNavigationView,
    val container: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityNavigationBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityNavigationBinding {
            // Inflating with attachToRoot false returns the layout's own root rather than the
            // parent, which bind needs; the parent only shapes its layout params.
            val root = inflater.inflate(R.layout.activity_navigation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): ActivityNavigationBinding {
            // Each lookup throws an error that names the missing ID, checked in the order
            // mainContent, navigation, container, before the root is cast.
            val mainContent = view.findViewById<FrameLayout>(R.id.mainContent)
                ?: throw NullPointerException("Missing required view with ID: mainContent")
            val navigation = view.findViewById<BottomNavigationView>(R.id.navigation)
                ?: throw NullPointerException("Missing required view with ID: navigation")
            val container = view.findViewById<FrameLayout>(R.id.container)
                ?: throw NullPointerException("Missing required view with ID: container")
            return ActivityNavigationBinding(view as FrameLayout, mainContent, navigation, container)
        }
    }
}
