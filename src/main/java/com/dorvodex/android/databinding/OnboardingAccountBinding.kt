/*
 * Inflates or binds the onboarding account step, exposing its panel of auth options and its skip
 * button.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorvodex.android.R

/**
 * View binding of layout onboarding_account.
 */
class OnboardingAccountBinding private constructor(
    val root: LinearLayout,
    val authOptionsPanel: LinearLayout,
    val skipButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingAccountBinding {
            val root = inflater.inflate(R.layout.onboarding_account, parent, false)
            // Adds the root to the parent only when asked and when a parent is given.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casts the root to LinearLayout, then looks up authOptionsPanel and skipButton; a missing
         * ID throws NullPointerException.
         */
        fun bind(view: View): OnboardingAccountBinding = OnboardingAccountBinding(
            view as LinearLayout,
            view.findViewById<LinearLayout>(R.id.authOptionsPanel)!!,
            view.findViewById<Button>(R.id.skipButton)!!
        )
    }
}
