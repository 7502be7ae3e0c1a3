/*
 * Inflates the full-screen interim layout and hands its included content view to
 * AuthInterimContent, the same holder the dialog layout uses.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.R

/**
 * View binding of layout auth_interim_fullscreen.
 */
class AuthInterimFullscreenBinding private constructor(val root: View, val authInterimContent: AuthInterimContent) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthInterimFullscreenBinding {
            val root = inflater.inflate(R.layout.auth_interim_fullscreen, parent, false)
            if (attachToParent) parent?.addView(root)
            // Throws NullPointerException if authInterimContent or any of its six child IDs is
            // absent.
            return AuthInterimFullscreenBinding(root, AuthInterimContent(root.findViewById<View>(R.id.authInterimContent)!!))
        }
    }
}
