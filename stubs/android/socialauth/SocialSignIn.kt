/*
 * Stand-in for the outside sign-in services the account screens offer next to email and
 * password: Google and Apple sign-in (social sign-in) and Google Smart Lock (saved credentials).
 * None of them can be had here, so each answers "not available".
 */
package socialauth

object SocialSignIn {
    /** Whether a social sign-in provider can be used: never here. */
    fun isAvailable(): Boolean = false
}

object SmartLock {
    /** Saved credentials for this app: none, the service is not available here. */
    fun savedCredentials(): Pair<String, String>? = null

    /** Whether credentials can be saved: never here. */
    fun canSave(): Boolean = false
}
