/*
 * Declares the profile operations as suspend functions, plus a state flow and a synchronous reset,
 * so callers run them from coroutines. GetProfileUseCase calls refreshProfile with force = true
 * and turns any exception it throws into an error resource. JobTitlesUseCase calls loadJobRoles
 * with an empty query and keeps each role's job title and role as JobTitleData.
 */
package profile.data

import android.net.Uri
import app.myprofile.model.Citizenship
import app.myprofile.model.JobRole
import app.myprofile.model.Profile
import app.myprofile.model.ProfileResult
import app.myprofile.model.ProfileState
import app.myprofile.model.Roles
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import kotlinx.coroutines.flow.Flow

/**
 * The user's profile on the server and what goes with it: roles, resume, profile apply and the
 * profile fields each screen shows. Implemented by app.location.ProfileRepositoryImpl.
 */
interface ProfileRepository {
    val profileStateFlow: Flow<ProfileState>

    /**
     * The result is nullable, and GetProfileUseCase passes a null on as a successful resource.
     */
    suspend fun refreshProfile(force: Boolean): Profile?

    suspend fun updateProfile(profile: Profile): Profile

    suspend fun uploadResume(uri: Uri, fileName: String): ProfileResult

    suspend fun downloadBlankPdf(resume: Profile.Resume)

    suspend fun startProfileApply(jobId: String, advertiserId: String, source: SourcePage, searchScreen: Screen)

    suspend fun applyProfile(jobId: String, advertiserId: String, source: SourcePage, searchScreen: Screen): String

    suspend fun loadRoleOptions(): List<Citizenship>

    suspend fun findRole(siteId: String): Roles

    fun resetState()

    suspend fun loadJobRoles(query: String): List<JobRole>

    suspend fun loadScreenFields(screen: Screen)

    suspend fun syncFieldData()

    suspend fun observeScreenFields(screen: Screen): Flow<List<FieldUiModel>>
}
