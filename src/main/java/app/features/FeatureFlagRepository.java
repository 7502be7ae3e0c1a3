package app.features;

import Fj.e_2;

import dk.g_2;

public interface FeatureFlagRepository {
    /**
     * fetchFlag takes an extra continuation argument and returns Object, not a boolean.
     */
    Object fetchFlag(FeatureFlag flag, e_2 continuation);

    g_2 observeFlag(FeatureFlag flag);
}
