/*
 * Runs a blank PDF download for a resume on the IO dispatcher and reports it as a flow of loading,
 * success or error resources.
 */
package profile.data

import app.myprofile.model.Profile
import com.dorvodex.android.domain.mapToErrorType
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import resource.Resource

class AddressComponentsLoader(
	private val repository: ProfileRepository,
	private val dispatchers: AppDispatchers,
) {
	suspend fun observeAddressComponents(resume: Profile.Resume) = channelFlow {
		// Loading is sent first, before the download starts.
		trySend(Resource.ResourceLoading())
		withContext(dispatchers.io()) {
			try {
				repository.downloadBlankPdf(resume)
				trySend(Resource.ResourceSuccess(Unit))
			} catch (e: Throwable) {
				trySend(Resource.ResourceError(e.mapToErrorType()))
			}
		}
	}
}
