/*
 * Builds the feature flag repository on the remote config and hands that repository to
 * DeepenProfileFeatures.
 */
package app.di

import analytics.FeatureAnalytics
import app.features.FeatureFlagRepository
import app.features.RemoteConfigFeatureFlagRepository
import app.shift.DeepenProfileFeatures
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureFlagModule {
    /**
     * A flag missing from the remote config reads as the flag's own default value.
     */
    fun provideFeatureFlagRepository(
        remoteConfig: FirebaseRemoteConfig,
        featureAnalytics: FeatureAnalytics
    ): FeatureFlagRepository = RemoteConfigFeatureFlagRepository(remoteConfig)

    fun provideDeepenProfileFeatures(featureFlagRepository: FeatureFlagRepository): DeepenProfileFeatures =
        DeepenProfileFeatures(featureFlagRepository)
}
