/*
 * Builds a JobApplicationRequest from the form and posts it; only after a successful response does
 * it update the engagement cache and the quick-apply preference, and every failure ends as a
 * ResourceError instead of reaching the collector.
 */
package domain

import com.dorvodex.android.features.quickapply.data.network.QuickApplyService
import com.dorvodex.android.features.quickapply.data.network.common.JobId
import com.dorvodex.android.features.quickapply.data.network.common.PhoneNumber
import com.dorvodex.android.features.quickapply.data.network.request.Attributes
import com.dorvodex.android.features.quickapply.data.network.request.Data
import com.dorvodex.android.features.quickapply.data.network.request.JobApplicationRequest
import com.dorvodex.android.features.quickapply.data.network.request.Meta
import com.dorvodex.android.features.quickapply.data.network.request.UploadId
import com.dorvodex.android.ng.domain.SourcePages
import jobs.cache.JobEngagementCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import preferences.AppPreferences
import resource.Resource
import retrofit2.HttpException
import user.CurrentUserProvider

/**
 * Sends the quick-apply form as the user's application to the job. Once the service took it, the
 * engagement cache marks the job applied, so every list showing it follows, and the user has quick
 * apply in the selected country (the My jobs tab shows from the next start).
 */
class SubmitFormUseCase(
    private val service: QuickApplyService,
    private val jobEngagementCache: JobEngagementCache,
    private val appPreferences: AppPreferences,
) {
    operator fun invoke(jobId: String, advertiserId: String, applyUrl: String?, form: FormState): Flow<Resource<Unit>> = flow {
        emit(Resource.ResourceLoading())
        // Name, e-mail and location are trimmed; phone, cover letter and role become null when
        // blank, e.g. phone "  " is left out and " 555 " is sent as "555". A missing upload id
        // throws inside the flow, so it also ends as an error; FormValidator requires an uploaded
        // resume before this point.
        val request = JobApplicationRequest(
            data = Data(
                attributes = Attributes(
                    job = JobId(jobId),
                    fullName = form.fullName.trim(),
                    email = form.email.trim(),
                    phoneNumber = form.phone.takeIf { it.isNotBlank() }?.let { PhoneNumber(it.trim()) },
                    message = form.coverLetter.takeIf { it.isNotBlank() },
                    resumeUpload = UploadId(requireNotNull(form.resume.uploadId) { "no resume uploaded" }),
                    residentialLocation = form.location.trim(),
                    currentPosition = form.role.takeIf { it.isNotBlank() },
                )
            ),
            meta = Meta(tk = "", abExperiments = emptyList(), sourcePage = SourcePages.JobDetail.value),
        )
        val response = service.submit(request)
        // A non-2xx response throws here, so neither the cache nor the preference changes when the
        // service rejects the application.
        if (!response.isSuccessful) throw HttpException(response)
        jobEngagementCache.markApplied(jobId)
        // Keyed by the current country's code, so applying in one country sets the flag for that
        // country only.
        appPreferences.setHasQuickApply(CurrentUserProvider.country.code, true)
        emit(Resource.ResourceSuccess(Unit))
    }.catch { emit(Resource.ResourceError(it)) }
}
