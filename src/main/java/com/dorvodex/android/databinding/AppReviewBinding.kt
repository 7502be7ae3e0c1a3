/*
 * Inflates or binds the app review layout, holding its title and its positive, negative and later
 * buttons; inflate attaches the root itself afterwards, so the returned root is the layout's, not
 * the parent.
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
 * View binding of layout app_review.
 */
class AppReviewBinding private constructor(
    val root: LinearLayout,
    val titleView: TextView,
    val positiveButton: Button,
    val negativeButton: Button,
    val laterButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppReviewBinding {
            val root = inflater.inflate(R.layout.app_review, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each !! throws NullPointerException if the ID is absent under the view; the cast
         * requires a LinearLayout root.
         */
        fun bind(view: View): AppReviewBinding = AppReviewBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.app_review_title)!!,
            view.findViewById<Button>(R.id.app_review_positive)!!,
            view.findViewById<Button>(R.id.app_review_negative)!!,
            view.findViewById<Button>(R.id.app_review_later)!!
        )
    }
}
