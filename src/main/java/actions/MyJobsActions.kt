package actions

/**
 * The buttons of the signed-out prompt of a My jobs list.
 */
interface MyJobsActions {
    fun onPrivacyPolicyClick()
    fun onDismiss()
    fun onSignInClick()
    fun onBack()
    fun onSignUpClick()
    fun onTermsClick()
}
