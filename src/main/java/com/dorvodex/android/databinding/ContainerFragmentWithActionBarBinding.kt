/*
 * Binds an already inflated container layout that has an action bar title and a frame for a
 * fragment; there is no inflate, so the caller inflates it.
 */
package com.dorvodex.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvodex.android.R

/**
 * View binding of layout container_fragment_with_action_bar.
 */
class ContainerFragmentWithActionBarBinding private constructor(
    val root: LinearLayout,
    val authContainerTitle: TextView,
    val fragmentLayout: FrameLayout
) {
    companion object {
        /**
         * The lookup types are inferred from the constructor's TextView and FrameLayout
         * parameters.
         */
        fun bind(view: View): ContainerFragmentWithActionBarBinding =
            ContainerFragmentWithActionBarBinding(
                view as LinearLayout,
                view.findViewById(R.id.authContainerTitle)!!,
                view.findViewById(R.id.fragmentLayout)!!
            )
    }
}
