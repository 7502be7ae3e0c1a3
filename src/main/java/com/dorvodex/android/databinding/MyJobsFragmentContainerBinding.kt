/*
 * Inflates or binds the my jobs fragment container layout, keeping its LinearLayout root and title
 * text.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvodex.android.R

/**
 * View binding of layout my_jobs_fragment_container.
 */
class MyJobsFragmentContainerBinding private constructor(
    val root: LinearLayout,
    val titleText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyJobsFragmentContainerBinding {
            // Inflated unattached so that root is the layout's own view.
            val root = inflater.inflate(R.layout.my_jobs_fragment_container, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The titleText lookup is typed by the constructor parameter and throws
         * NullPointerException if absent.
         */
        fun bind(view: View): MyJobsFragmentContainerBinding =
            MyJobsFragmentContainerBinding(view as LinearLayout, view.findViewById(R.id.titleText)!!)
    }
}
