package profile

import app.myprofile.model.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import profile.data.ProfileRepository
import resource.Resource

/**
 * Fetches the user's profile from the server: loading, then the profile (null when the user has
 * none) or the error.
 */
class GetProfileUseCase(private val profileRepository: ProfileRepository) {
    fun execute(): Flow<Resource<Profile?>> = flow {
        emit(Resource.ResourceLoading())
        val result = try {
            Resource.ResourceSuccess(profileRepository.refreshProfile(force = true))
        } catch (e: Exception) {
            Resource.ResourceError(e)
        }
        emit(result)
    }
}
