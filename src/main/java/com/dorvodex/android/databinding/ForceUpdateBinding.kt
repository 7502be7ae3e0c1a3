/*
 * Inflates or binds the force update layout, exposing its root and the btn_go_to_play_store
 * button; both inflate overloads funnel into bind.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorvodex.android.R

/**
 * View binding of layout force_update.
 */
class ForceUpdateBinding private constructor(
    val root: LinearLayout,
    val btnGoToPlayStore: Button
) {
    companion object {
        /**
         * Passes a null parent, so nothing is attached.
         */
        fun inflate(inflater: LayoutInflater): ForceUpdateBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ForceUpdateBinding {
            val root = inflater.inflate(R.layout.force_update, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): ForceUpdateBinding {
            // A missing btn_go_to_play_store throws NullPointerException naming the ID, checked
            // before the root is cast.
            val button = view.findViewById<Button>(R.id.btn_go_to_play_store)
                ?: throw NullPointerException("Missing required view with ID: btn_go_to_play_store")
            return ForceUpdateBinding(view as LinearLayout, button)
        }
    }
}
