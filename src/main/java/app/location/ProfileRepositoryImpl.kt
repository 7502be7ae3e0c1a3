/*
 * Profile data is backed by remote services: the code fetches and updates the profile, uploads a
 * resume as a multipart form, downloads it, starts and submits applications, and looks up role
 * options, a site's role and job roles. refreshProfile and updateProfile both load role options
 * before mapping a response, then publish the result through profileState, which resetState
 * returns to Unknown. Role options, the matched role and the last job-role search are kept in
 * plain fields after the first successful fetch. The field methods read one snapshot of the data
 * store's field list, switch some flags off by feature, and save the whole list back.
 */
package app.location

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import app.myprofile.model.Citizenship
import app.myprofile.model.ErrorType
import app.myprofile.model.JobRole
import app.myprofile.model.Profile
import app.myprofile.model.ProfileResult
import app.myprofile.model.ProfileState
import app.myprofile.model.Roles
import app.shift.DeepenProfileFeatures
import app.shift.FilterFeature
import com.dorvodex.android.features.myprofile.data.store.ProfileDataStore
import com.dorvodex.android.features.myprofile.data.store.ProfileScreenFieldData
import com.dorvodex.android.features.profileapply.data.model.ProfileApplyRequest
import com.dorvodex.android.features.profileapply.data.model.ProfileApplyStartRequest
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import mapping.ProfileResponseMapper
import mapping.ProfileUpdateMapper
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import profile.data.FieldUiModel
import profile.data.ProfileRepository
import retrofit2.HttpException
import java.io.IOException
import dispatch.AppDispatchers

internal class ProfileRepositoryImpl(
    private val context: Context,
    private val profileService: ProfileService,
    private val rolesService: RolesService,
    private val downloader: ProfileDownloader,
    private val mapper: ProfileUpdateMapper,
    private val rolesMapper: ProfileResponseMapper,
    private val profileDataStore: ProfileDataStore,
    private val deepenProfileEnabledFeatures: DeepenProfileFeatures,
    private val dispatcher: AppDispatchers
) : ProfileRepository {

    /**
     * Set by the first successful findRole and returned afterwards for any siteId, so a later call
     * with a different id still gets the first match.
     */
    private var selectedRole: Roles? = null

    /**
     * Unknown means not yet checked; Known(null) means a fetch ran and the server reported no
     * profile.
     */
    private val profileState = MutableStateFlow<ProfileState>(ProfileState.Unknown)
    override val profileStateFlow: Flow<ProfileState> = profileState

    val currentState: ProfileState get() = profileState.value

    /**
     * Stays null until a fetch succeeds; failed fetches are not stored, so the next call tries
     * again.
     */
    private var cachedRoleOptions: List<Citizenship>? = null

    override suspend fun refreshProfile(force: Boolean): Profile? = withContext(dispatcher.io()) {

        val currentState = currentState
        // Called before the early return, so even when a known profile is returned, the first call
        // still fetches role options.
        val roleOptions = loadRoleOptions()
        // An already known profile is returned as is unless a refresh is forced.
        if (!force && currentState is ProfileState.Known) {
            return@withContext currentState.profile
        }

        val profile: Profile? = try {
            // If role options failed to load, mapping gets an empty list.
            profileService.fetchProfile().let { mapper.toProfile(it, roleOptions) }
        } catch (throwable: Throwable) {
            // A missing profile (404) counts as no profile; other errors propagate.
            if (throwable !is HttpException || throwable.code() != 404) {
                throw throwable
            }
            null
        }

        // Published only when the fetch succeeds or ends in 404; any other error leaves the state
        // as it was.
        profileState.value = ProfileState.Known(profile)
        profile
    }

    override suspend fun updateProfile(profile: Profile): Profile {

        val request = mapper.toUpdateRequest(profile)
        // Any error from the update call propagates and leaves profileState unchanged.
        val resp = profileService.updateProfile(request)
        val roleOptions = loadRoleOptions()
        val mapped = mapper.toProfile(
            response = resp,
            citizenshipOptions = roleOptions
        )

        profileState.value = ProfileState.Known(mapped)
        return mapped
    }

    override suspend fun uploadResume(uri: Uri, fileName: String): ProfileResult {
        return try {
            // A null stream means the content resolver could not open the uri; this becomes a
            // failure result instead of an exception.
            val input = context.contentResolver.openInputStream(uri)
                ?: return ProfileResult.Failure(ErrorType.UNKNOWN, IOException("File Not found"))
            input.use { stream ->
                val bytes = stream.readBytes()

                val body = bytes.toRequestBody()                // request-body (file bytes)
                // The file is sent under the form field name "resume" with the caller's file name.
                val part = MultipartBody.Part.createFormData("resume", fileName, body)

                val resp = profileService.uploadResume(part)
                ProfileResult.Message(resp.resume)
            }

        } catch (e: Throwable) {
            if (e is HttpException) {
                // For example, a 413 response becomes SIZE_ERROR and a 422 becomes FORMAT_ERROR.
                // Any other status, and any non-HTTP error, becomes UNKNOWN.
                return when (e.code()) {
                    413 -> ProfileResult.Failure(ErrorType.SIZE_ERROR, e)
                    422 -> ProfileResult.Failure(ErrorType.FORMAT_ERROR, e)
                    else -> ProfileResult.Failure(ErrorType.UNKNOWN, e)
                }
            }
            return ProfileResult.Failure(ErrorType.UNKNOWN, e)
        }
    }

    override suspend fun downloadBlankPdf(resume: Profile.Resume) {
        // The uri is relative and built from the file name alone; the downloader gets the same
        // name for the saved file.
        val resumeUri = "profile/resume/${resume.filename}".toUri()
        downloader.download(resumeUri, resume.filename)
    }

    override suspend fun startProfileApply(
        jobId: String,
        advertiserId: String,
        source: SourcePage,
        searchScreen: Screen
    ) {
        // The response is ignored; errors propagate to the caller.
        profileService.startApply(
            ProfileApplyStartRequest(
                jobId = jobId,
                advertiserId = advertiserId,
                view = source.value,
                searchScreen = searchScreen.value
            ))
    }

    override suspend fun applyProfile(jobId: String, advertiserId:String, source: SourcePage, searchScreen: Screen): String {

        val applyReq = ProfileApplyRequest(
            jobId = jobId,
            advertiserId = advertiserId,
            view = source.value,
            searchScreen = searchScreen.value
        )

        // Only the url field of the submit response is returned.
        return profileService.submitApply(applyReq).url
    }

    override suspend fun loadRoleOptions(): List<Citizenship> {
        cachedRoleOptions?.let { return it }

        return try {
            val items = rolesService.fetchRoleOptions()
            val mapped = rolesMapper.mapCountries(items)
            cachedRoleOptions = mapped
            mapped
        } catch (throwable: Throwable) {
            // A failure yields an empty list without caching it, so callers cannot tell a failure
            // from no options.
            emptyList()
        }
    }

    override suspend fun findRole(siteId: String): Roles {
        selectedRole?.let { return it }

        // The first role whose site ids contain the given one, ignoring case.
        rolesService.fetchRoles().forEach { dto ->
            if (dto.siteIds.any { it.equals(siteId, ignoreCase = true) }) {
                return rolesMapper.mapRoles(dto).also { selectedRole = it }
            }
        }
        // Reached only when no returned role lists the site id; nothing is cached in that case.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    override fun resetState() {
        profileState.value = ProfileState.Unknown
    }

    /**
     * A single-entry cache keyed by the last query that loaded successfully.
     */
    private var jobRoleOptions: List<JobRole>? = null
    private var jobRoleQuery: String? = null

    override suspend fun loadJobRoles(query: String): List<JobRole> {
        // Only a repeat of the last query is served from the cache: "dev", "dev" fetches once, but
        // "dev", "ops", "dev" fetches three times.
        if (query == jobRoleQuery) jobRoleOptions?.let { return it }

        return rolesService.fetchJobRoles(query)
            .map { JobRole(jobTitle = it.jobTitle, role = it.role) }
            .also { jobRoleOptions = it; jobRoleQuery = query }
    }

    override suspend fun loadScreenFields(screen: Screen) {
        // first() takes only the current list and stops collecting.
        val fieldList = profileDataStore.screenFieldEvents().first()
            .map { data ->
                val feature = FilterFeature.valueOf(data.filterFeature.uppercase())
                // Only fields of this screen whose feature is enabled are turned off. A field for
                // another screen keeps its flag even if its feature is enabled.
                if (data.screenValue == screen.value && feature.isEnabledIn(deepenProfileEnabledFeatures))
                    data.copy(isEnabled = false) else data
            }

        profileDataStore.saveFieldData(fieldList)
    }

    override suspend fun syncFieldData() {
        val fieldList = profileDataStore.screenFieldEvents().first()
            .map { data: ProfileScreenFieldData.FieldData ->
                val feature = FilterFeature.valueOf(data.filterFeature.uppercase())
                // Unlike loadScreenFields, this ignores the screen, so every field whose feature
                // is enabled is turned off.
                if (feature.isEnabledIn(deepenProfileEnabledFeatures))
                    data.copy(isEnabled = false) else data
            }

        profileDataStore.saveFieldData(fieldList)
    }

    /**
     * The returned flow is cold: each collector starts its own collection of the data store's
     * field events.
     */
    override suspend fun observeScreenFields(screen: Screen): Flow<List<FieldUiModel>> = FilteredFieldsFlow(
        delegate = profileDataStore.screenFieldEvents(),
        screen = screen
    )

    private class FilteredFieldsFlow(
        private val delegate: Flow<List<ProfileScreenFieldData.FieldData>>,
        private val screen: Screen
    ) : Flow<List<FieldUiModel>> {

        override suspend fun collect(collector: FlowCollector<List<FieldUiModel>>) {
            delegate.collect(object : FlowCollector<List<ProfileScreenFieldData.FieldData>> {

                // Each list from the data store is cut down to this screen's fields, and each
                // field's isEnabled becomes the value of a FieldUiModel, in the same order.
                override suspend fun emit(value: List<ProfileScreenFieldData.FieldData>) {
                    collector.emit(
                        value
                            .filter { it.screenValue == screen.value }
                            .map { data: ProfileScreenFieldData.FieldData ->
                                val feature = FilterFeature.valueOf(data.filterFeature.uppercase())
                                FieldUiModel(feature = feature, value = data.isEnabled)
                            }
                    )
                }
            })
        }
    }
}
