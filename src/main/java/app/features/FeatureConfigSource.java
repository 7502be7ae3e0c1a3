package app.features;

import Fj.e_2;

import java.util.List;

public interface FeatureConfigSource {
    /**
     * fetchValue takes an extra continuation argument and returns Object, not a typed value.
     */
    Object fetchValue(RemoteConfigKey key, e_2 continuation);

    List getEntries();

    float getThreshold();

    NetworkConfig getMode();

    float getRatio();

    List getExcludedKeys();
}
