package routing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetches and activates remote config; returns when the fetch has finished, whether it succeeded
 * or not (the active values stay as they were on failure).
 */
class FetchRemoteConfigUseCase(private val remoteConfig: FirebaseRemoteConfig) {
    suspend fun execute() {
        suspendCancellableCoroutine { continuation ->
            remoteConfig.fetchAndActivate().addOnCompleteListener { continuation.resume(Unit) }
        }
    }
}
