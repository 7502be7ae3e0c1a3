/*
 * Inflates or binds the home fragment's layout, which exposes only its FrameLayout root and looks
 * up no children.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvodex.android.R

/**
 * View binding of layout fragment_home.
 */
class FragmentHomeBinding private constructor(val root: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            val root = inflater.inflate(R.layout.fragment_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Only the cast can fail, with ClassCastException if the root is not a FrameLayout.
         */
        fun bind(view: View): FragmentHomeBinding = FragmentHomeBinding(view as FrameLayout)
    }
}
