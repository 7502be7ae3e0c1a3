/*
 * Inflates the layout shared by sign in and sign up and looks up its form, notification text,
 * extra feature panel, social buttons and two action buttons. It has no bind method, so only a
 * freshly inflated auth_fragment can be wrapped.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvodex.android.R

/**
 * View binding of layout auth_fragment, shared by sign in and sign up.
 */
class AuthFragmentBinding private constructor(
    val root: View,
    val autForm: View,
    val authNotification: TextView,
    val authExtraFeaturePanel: View,
    val socialSignInButtons: View,
    val resetPasswordButton: View,
    val sendConfirmationEmailButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthFragmentBinding {
            val root = inflater.inflate(R.layout.auth_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // All six lookups run on the new root; any missing ID throws NullPointerException,
            // after the root may already have been added to the parent.
            return AuthFragmentBinding(
                root,
                root.findViewById<View>(R.id.autForm)!!,
                root.findViewById<TextView>(R.id.authNotification)!!,
                root.findViewById<View>(R.id.authExtraFeaturePanel)!!,
                root.findViewById<View>(R.id.socialSignInButtons)!!,
                root.findViewById<View>(R.id.resetPasswordButton)!!,
                root.findViewById<View>(R.id.sendConfirmationEmailButton)!!,
            )
        }
    }
}
