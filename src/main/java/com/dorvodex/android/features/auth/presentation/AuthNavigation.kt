package com.dorvodex.android.features.auth.presentation

import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import interactors.AuthenticationActivityRouter

/**
 * Account navigation from a screen's router: inside AuthenticationActivity its router switches
 * screens, elsewhere the account screen is opened.
 */
private val FragmentDelegateRouter.activityRouter: AuthenticationActivityRouter?
    get() = (fragment.activity as? AuthenticationActivity)?.componentDependencies?.router

fun FragmentDelegateRouter.showSignIn() {
    activityRouter?.showSignIn() ?: AuthenticationActivityRouter.open(fragment, AuthenticationActivity.START_SIGN_IN)
}

fun FragmentDelegateRouter.showSignUp() {
    activityRouter?.showSignUp() ?: AuthenticationActivityRouter.open(fragment, AuthenticationActivity.START_SIGN_UP)
}

fun FragmentDelegateRouter.closeAuth() {
    activityRouter?.close()
}
