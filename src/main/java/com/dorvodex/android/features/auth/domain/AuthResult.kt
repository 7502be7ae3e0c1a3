package com.dorvodex.android.features.auth.domain

/**
 * How an account flow ended, handed to the screens that show signed-in or signed-out content.
 */
sealed class AuthResult {
    object SignedIn : AuthResult()
    object SignedOut : AuthResult()
}
