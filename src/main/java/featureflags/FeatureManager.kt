package featureflags

import app.features.FeatureFlag
import app.features.FeatureFlagRepository

/**
 * Answers whether a feature flag is on, from the feature flag repository.
 */
class FeatureManager(private val repository: FeatureFlagRepository) {
    suspend fun isEnabled(flag: FeatureFlag): Boolean = repository.fetchFlag(flag)
}
