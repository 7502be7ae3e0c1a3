package com.dorvodex.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorvodex.android.R

/**
 * The views of the interim's content (layout auth_interim_content), included by the dialog and
 * the full-screen layouts.
 */
class AuthInterimContent(val root: View) {
    val title: TextView = root.findViewById<TextView>(R.id.authInterimTitle)!!
    val message: TextView = root.findViewById<TextView>(R.id.authInterimMessage)!!
    val signInButton: Button = root.findViewById<Button>(R.id.authInterimSignIn)!!
    val signUpButton: Button = root.findViewById<Button>(R.id.authInterimSignUp)!!
    val socialButton: Button = root.findViewById<Button>(R.id.authInterimSocial)!!
    val closeButton: Button = root.findViewById<Button>(R.id.authInterimClose)!!
}
