/*
 * Reads a feature flag's value once, or as a Flow of values.
 */
package app.features

import kotlinx.coroutines.flow.Flow

interface FeatureFlagRepository {
    suspend fun fetchFlag(flag: FeatureFlag): Boolean

    fun observeFlag(flag: FeatureFlag): Flow<Boolean>
}
