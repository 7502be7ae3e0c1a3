package onboardingstate

/** What the account step of onboarding offers. */
sealed class AuthState {
    object Initial : AuthState()

    /** Signed in: the step only offers to go on. */
    data class Skip(val action: () -> Unit) : AuthState()

    /** Signed out: sign in, create an account or skip. */
    data class SignedOut(
        val onSignIn: () -> Unit,
        val onSignUp: () -> Unit,
        val onSkip: () -> Unit,
    ) : AuthState()
}
