/*
 * Wraps FirebaseRemoteConfig. Construction sets a 12-hour minimum fetch interval, registers this
 * object for real-time updates and loads XML defaults, logging any failure. Updates are activated
 * as they arrive. getRemoteConfig starts an unawaited fetch-and-activate, and refreshConfig
 * fetches and activates while suspending the caller.
 */
package app.config

import com.dorvodex.android.R
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await
import logging.Logger

class RemoteConfigManager(
    private val remoteConfig: FirebaseRemoteConfig,
    private val firebaseInstallations: FirebaseInstallations
) : ConfigUpdateListener {

    init {
        initialize()
    }

    private fun initialize() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            // 12 hours
            .setMinimumFetchIntervalInSeconds(43200L)
            .build()
        // continueWithTask runs whether the settings task succeeded or failed, so the listener and
        // defaults are still set up after a settings failure. The second failure listener watches
        // the defaults task.
        remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnFailureListener { exception ->
                Logger.d(exception, "Failed to set Firebase Remote Config settings")
            }
            .continueWithTask {
                remoteConfig.addOnConfigUpdateListener(this@RemoteConfigManager)
                remoteConfig.setDefaultsAsync(R.xml.defaults)
            }
            .addOnFailureListener { exception ->
                Logger.d(exception, "Failed to set Firebase Remote Config defaults async")
            }
    }

    private fun fetchAndActivate() {
        remoteConfig.fetchAndActivate()
            .addOnFailureListener { exception ->
                Logger.d(exception, "Failed to fetch and activate Firebase Remote Config")
            }
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        remoteConfig.activate()
            .addOnFailureListener { exception ->
                Logger.d(exception, "Failed to activate Firebase Remote Config after update")
            }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Logger.d(error, "Exception in Firebase Remote Config update listener")
    }

    suspend fun refreshConfig(force: Boolean = false) {
        if (force) {
            // fetch(0) passes a zero minimum interval, which bypasses the 12-hour throttle.
            remoteConfig.fetch(0).await()
        } else {
            remoteConfig.fetch().await()
        }
        remoteConfig.activate().await()
    }

    fun getRemoteConfig(): FirebaseRemoteConfig {
        // The fetch is not awaited, so the returned instance still serves the values that were
        // active before this call.
        fetchAndActivate()
        return remoteConfig
    }
}
