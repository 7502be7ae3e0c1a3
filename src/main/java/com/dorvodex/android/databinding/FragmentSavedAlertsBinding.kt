/*
 * Inflates or binds the saved alerts layout, which holds an empty state panel, a loading spinner,
 * the alert list and an instruction text under a FrameLayout root.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvodex.android.R

/**
 * View binding of layout fragment_saved_alerts.
 */
class FragmentSavedAlertsBinding private constructor(
    val root: FrameLayout,
    val savedAlertEmptyScreen: LinearLayout,
    val savedAlertsLoading: ProgressBar,
    val savedAlertList: RecyclerView,
    val savedAlertInstruction: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSavedAlertsBinding {
            val root = inflater.inflate(R.layout.fragment_saved_alerts, parent, false)
            // With a null parent this does nothing, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookup types come from the constructor parameters; all four IDs must exist below the
         * view or a NullPointerException is thrown.
         */
        fun bind(view: View): FragmentSavedAlertsBinding =
            FragmentSavedAlertsBinding(
                view as FrameLayout,
                view.findViewById(R.id.savedAlertEmptyScreen)!!,
                view.findViewById(R.id.savedAlertsLoading)!!,
                view.findViewById(R.id.savedAlertList)!!,
                view.findViewById(R.id.savedAlertInstruction)!!
            )
    }
}
