package app.features

import analytics.FeatureAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

/**
 * The feature configuration: values from the remote config, and the backend's base URLs from the
 * `backend.url` setting (a Java system property; http://localhost:8080/ when it is unset).
 */
class RemoteConfigFeatureConfigSource(
    private val json: Json,
    private val remoteConfig: FirebaseRemoteConfig,
    private val featureAnalytics: FeatureAnalytics
) : FeatureConfigSource {

    /**
     * The key's value, or null when the remote config has none.
     */
    override suspend fun fetchValue(key: RemoteConfigKey): String? =
        remoteConfig.getString(key.key).takeIf { it.isNotEmpty() }

    override val mode: NetworkConfig by lazy {
        val backendUrl = System.getProperty(BACKEND_URL_SETTING)?.takeIf { it.isNotBlank() } ?: DEFAULT_BACKEND_URL
        val base = if (backendUrl.endsWith("/")) backendUrl else "$backendUrl/"
        NetworkConfig(
            apiBaseUrl = base,
            supraBaseUrl = "${base}supra/",
            rolesBaseUrl = "${base}roles/",
            bffBaseUrl = "${base}bff/",
            awsBaseUrl = "${base}aws/"
        )
    }

    // No remote config key is known for these and nothing in the app reads them.
    override val entries: List<*> = emptyList<Any>()
    override val threshold: Float = 0f
    override val ratio: Float = 0f
    override val excludedKeys: List<*> = emptyList<Any>()

    /** The remote config's "onboarding_steps": step names separated by commas. */
    override fun getOnboardingSteps(): List<OnboardingStep>? =
        remoteConfig.getString(ONBOARDING_STEPS).takeIf { it.isNotBlank() }
            ?.split(",")?.mapNotNull { name -> OnboardingStep.values().firstOrNull { it.name == name.trim() } }

    companion object {
        const val ONBOARDING_STEPS = "onboarding_steps"
        const val BACKEND_URL_SETTING = "backend.url"
        const val DEFAULT_BACKEND_URL = "http://localhost:8080/"
    }
}
