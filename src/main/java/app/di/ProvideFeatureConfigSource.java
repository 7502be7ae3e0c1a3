/*
 * Supplies the FeatureConfigSource that FeatureConfigModule builds from the JSON format,
 * FirebaseRemoteConfig and FeatureAnalytics; ProvideNetworkConfig takes this type as its input. A
 * null result throws a NullPointerException.
 */
package app.di;

import analytics.FeatureAnalytics;
import app.features.FeatureConfigSource;

public abstract class ProvideFeatureConfigSource implements dagger.internal.Factory {

    public static FeatureConfigSource provide(FeatureConfigModule module, kotlinx.serialization.json.Json json, com.google.firebase.remoteconfig.FirebaseRemoteConfig instance, FeatureAnalytics featureAnalytics) {
        return (FeatureConfigSource) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFeatureConfigSource(json, instance, featureAnalytics)
        );
    }
}
