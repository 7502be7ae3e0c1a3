package usecase

import app.myprofile.model.Profile
import app.myprofile.model.ProfileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import profile.data.ProfileRepository
import resource.Resource

/**
 * The user's profile as it changes: loading, then each profile the repository holds (null when the
 * user has none), or the error of the first load.
 */
class ObserveProfileUseCase(private val profileRepository: ProfileRepository) {
    operator fun invoke(): Flow<Resource<Profile?>> = flow {
        emit(Resource.ResourceLoading())
        try {
            profileRepository.refreshProfile(force = false)
        } catch (e: Exception) {
            emit(Resource.ResourceError(e))
            return@flow
        }
        profileRepository.profileStateFlow.collect { state ->
            if (state is ProfileState.Known) emit(Resource.ResourceSuccess(state.profile))
        }
    }
}
