/*
 * Each call returns a cold flow that emits Loading, then Success with the fetched template's
 * attributes, or Error holding whatever the fetch threw.
 */
package domain

import com.dorvodex.android.features.quickapply.data.network.QuickApplyService
import com.dorvodex.android.features.quickapply.data.network.response.Attributes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/** The quick-apply form of a job, prefilled by the service from the user's profile. */
class FormDetailsUseCase(private val service: QuickApplyService) {
    operator fun invoke(jobId: String, advertiserId: String, applyUrl: String?): Flow<Resource<Attributes>> = flow {
        emit(Resource.ResourceLoading())
        // Nothing is requested until the flow is collected, and each new collection fetches again.
        emit(Resource.ResourceSuccess(service.getTemplate(jobId, advertiserId, applyUrl).data.attributes))
    }.catch { emit(Resource.ResourceError(it)) }
}
