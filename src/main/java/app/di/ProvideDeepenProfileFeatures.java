package app.di;

import app.features.FeatureFlagRepository;
import app.shift.DeepenProfileFeatures;

public abstract class ProvideDeepenProfileFeatures implements Vh.e_2 {

    /**
     * Built by the ProfileDownloader-typed module from the feature flag repository it is given.
     */
    public static DeepenProfileFeatures provide(ProfileDownloader module, FeatureFlagRepository featureFlagRepository) {
        return (DeepenProfileFeatures) Vh.d_2.c(
                module.provideDeepenProfileFeatures(featureFlagRepository)
        );
    }
}
