/*
 * Inflates or binds the GDPR layout with its message text and accept button; the one-argument
 * inflate passes a null parent and does not attach.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvodex.android.R

/**
 * View binding of layout fragment_gdpr.
 */
class FragmentGdprBinding private constructor(
    val root: LinearLayout,
    val gdprMessageText: TextView,
    val acceptButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentGdprBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGdprBinding {
            // Not attaching during inflate keeps the layout's own root as the value passed to
            // bind.
            val root = inflater.inflate(R.layout.fragment_gdpr, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast first, so a root other than LinearLayout throws ClassCastException;
         * then a missing gdprMessageText or acceptButton throws NullPointerException.
         */
        fun bind(view: View): FragmentGdprBinding =
            FragmentGdprBinding(view as LinearLayout, view.findViewById<TextView>(R.id.gdprMessageText)!!, view.findViewById<Button>(R.id.acceptButton)!!)
    }
}
