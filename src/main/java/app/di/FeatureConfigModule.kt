/*
 * Builds the feature configuration source from the remote config and derives the backend's network
 * configuration from that source's mode.
 */
package app.di

import analytics.FeatureAnalytics
import app.features.FeatureConfigSource
import app.features.NetworkConfig
import app.features.RemoteConfigFeatureConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

class FeatureConfigModule {
    fun provideFeatureConfigSource(
        json: Json,
        remoteConfig: FirebaseRemoteConfig,
        featureAnalytics: FeatureAnalytics
    ): FeatureConfigSource = RemoteConfigFeatureConfigSource(json, remoteConfig, featureAnalytics)

    /**
     * With RemoteConfigFeatureConfigSource the mode is computed lazily once per instance, so every
     * reader of one source gets the same URLs.
     */
    fun provideNetworkConfig(featureConfigSource: FeatureConfigSource): NetworkConfig = featureConfigSource.mode
}
