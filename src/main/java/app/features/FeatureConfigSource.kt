package app.features

interface FeatureConfigSource {
    suspend fun fetchValue(key: RemoteConfigKey): String?

    val entries: List<*>

    val threshold: Float

    val mode: NetworkConfig

    val ratio: Float

    val excludedKeys: List<*>

    /** The question steps of the profile onboarding, in order; null when none are configured. */
    fun getOnboardingSteps(): List<OnboardingStep>?
}
