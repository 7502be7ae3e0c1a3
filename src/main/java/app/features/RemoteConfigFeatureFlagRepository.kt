package app.features

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The feature flags, read from the remote config; a flag the remote config does not hold has the
 * flag's own default.
 */
class RemoteConfigFeatureFlagRepository(
    private val remoteConfig: FirebaseRemoteConfig
) : FeatureFlagRepository {

    override suspend fun fetchFlag(flag: FeatureFlag): Boolean =
        remoteConfig.all[flag.key]?.asBoolean() ?: flag.defaultValue

    override fun observeFlag(flag: FeatureFlag): Flow<Boolean> = flow {
        emit(fetchFlag(flag))
    }
}
