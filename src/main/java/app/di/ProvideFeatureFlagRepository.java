package app.di;

import analytics.FeatureAnalytics;
import app.features.FeatureFlagRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class ProvideFeatureFlagRepository implements dagger.internal.Factory {

    /**
     * Built by the feature flag module from the remote config and the feature analytics.
     */
    public static FeatureFlagRepository provide(FeatureFlagModule module, FirebaseRemoteConfig remoteConfig, FeatureAnalytics featureAnalytics) {
        return (FeatureFlagRepository) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFeatureFlagRepository(remoteConfig, featureAnalytics)
        );
    }
}
