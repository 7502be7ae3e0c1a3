/*
 * Inflates the authentication layout with no parent and keeps its LinearLayout root and back
 * button.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dorvodex.android.R

/**
 * View binding of layout authentication.
 */
class AuthenticationBinding private constructor(val root: LinearLayout, val backButton: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): AuthenticationBinding {
            // The cast throws ClassCastException unless the layout's root is a LinearLayout; a
            // missing backButton throws NullPointerException.
            val root = inflater.inflate(R.layout.authentication, null, false) as LinearLayout
            return AuthenticationBinding(root, root.findViewById<View>(R.id.backButton)!!)
        }
    }
}
