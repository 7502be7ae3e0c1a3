/*
 * Inflates or binds the layout shared by onboarding's keyword and location steps, holding a search
 * field and a LinearLayout list.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.dorvodex.android.R

/**
 * View binding of layout onboarding_location (the keyword and the location steps of onboarding).
 */
class OnboardingLocationBinding private constructor(
    val root: LinearLayout,
    val onboardingSearchField: EditText,
    val onboardingSearchList: LinearLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingLocationBinding {
            val root = inflater.inflate(R.layout.onboarding_location, parent, false)
            // Attaching here rather than in inflate keeps the returned root as this layout's view,
            // not the parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The lookups follow the cast; either missing ID throws NullPointerException.
         */
        fun bind(view: View): OnboardingLocationBinding = OnboardingLocationBinding(
            view as LinearLayout,
            view.findViewById<EditText>(R.id.onboardingSearchField)!!,
            view.findViewById<LinearLayout>(R.id.onboardingSearchList)!!
        )
    }
}
