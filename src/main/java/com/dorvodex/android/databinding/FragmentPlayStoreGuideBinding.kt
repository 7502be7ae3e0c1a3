/*
 * Inflates or binds the Play Store guide layout, holding its title and its rate now and postpone
 * buttons.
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
 * View binding of layout fragment_play_store_guide.
 */
class FragmentPlayStoreGuideBinding private constructor(
    val root: LinearLayout,
    val titleText: TextView,
    val rateNowButton: Button,
    val postponeButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlayStoreGuideBinding {
            val root = inflater.inflate(R.layout.fragment_play_store_guide, parent, false)
            // attachToParent is honoured by an explicit addView, because inflating with attach set
            // would return the parent instead of this layout's root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast before the three lookups; any missing ID throws NullPointerException.
         */
        fun bind(view: View): FragmentPlayStoreGuideBinding = FragmentPlayStoreGuideBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.play_store_guide_title)!!,
            view.findViewById<Button>(R.id.play_store_guide_rate_now)!!,
            view.findViewById<Button>(R.id.play_store_guide_postpone)!!
        )
    }
}
