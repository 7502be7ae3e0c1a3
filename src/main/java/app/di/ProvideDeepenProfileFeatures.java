package app.di;

import app.features.FeatureFlagRepository;
import app.shift.DeepenProfileFeatures;

public abstract class ProvideDeepenProfileFeatures implements dagger.internal.Factory {

    /**
     * Built by the feature flag module from the feature flag repository it is given.
     */
    public static DeepenProfileFeatures provide(FeatureFlagModule module, FeatureFlagRepository featureFlagRepository) {
        return (DeepenProfileFeatures) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideDeepenProfileFeatures(featureFlagRepository)
        );
    }
}
