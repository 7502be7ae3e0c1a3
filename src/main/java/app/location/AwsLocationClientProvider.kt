/*
 * Builds a LocationClient on first use and keeps it for later calls. The Cognito identity pool id
 * from remote config is turned into a CredentialsClient through CredentialsFetcher, and that
 * client's credentials then build the LocationClient. Both are held in fields and reused.
 * resetCredentials clears the credentials client and drops only the LocationClient, so the next
 * getLocationClient asks the same CredentialsClient for fresh credentials. Failures reach callers
 * as thrown exceptions, not as a failed Result.
 */
package app.location

import android.content.Context
import app.credentials.CredentialsClient
import app.credentials.CredentialsFetcher
import app.dispatchers.AppDispatchers
import app.features.FeatureConfigSource
import app.features.RemoteConfigKey
import app.locationclient.LocationClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class AwsLocationClientProvider(
  private val context: Context,
  private val configRepository: FeatureConfigSource,
  private val coroutineDispatchWrapper: AppDispatchers,
) {

  private var locationClient: LocationClient? = null
  private var cachedCredentialsClient: CredentialsClient? = null

  suspend fun getLocationClient(): Result<LocationClient> = runCatching {
    // When the pool id is missing from config, the field stays null and the fetch is tried again
    // on the next call.
    if (cachedCredentialsClient == null) {
      cachedCredentialsClient = configRepository.fetchValue(RemoteConfigKey.AWS_COGNITO_IDENTITY_POOL_ID)?.let {
        CredentialsFetcher.fetch(identityPoolId = it, context = context)
      }
    }
    if (locationClient == null) {
      // A null credentials client leaves locationClient null, which the next step turns into an
      // error.
      locationClient = cachedCredentialsClient?.let { client ->
        LocationClient.from(client.getCredentials())
      }
    }
    // error throws IllegalStateException inside runCatching, and onFailure then rethrows it as the
    // cause of the authentication-failed exception.
    locationClient ?: error("AWS:CLIENT Location Client Retrieval failed")
  }.onFailure {
    // Cancellation is rethrown as is; any other failure is rethrown as IllegalStateException with
    // its cause, so callers get an exception rather than a failed Result.
    if (it is CancellationException) throw it
    throw IllegalStateException("AWS:COGNITO authentication failed", it)
  }

  suspend fun resetCredentials() {
    // Runs on the io dispatcher. The credentials client is kept after clear(), so only the
    // LocationClient is rebuilt later.
    withContext(coroutineDispatchWrapper.io()) {
      cachedCredentialsClient?.clear()
      locationClient = null
    }
  }
}
