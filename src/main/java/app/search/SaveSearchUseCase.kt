/*
 * Saves a search for the user and reports progress as a flow of resource states. A logged-out user
 * gets one success with the initial result, and nothing is stored. Otherwise a loading state comes
 * first, then the repository save, then either a success or an error.
 */
package app.search

import preferences.AppPreferences
import com.dorvodex.android.features.common.domain.model.SearchParams
import user.UserRepository
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import savedsearches.SavedSearchesRepository

class SaveSearchUseCase(
    private val appPreferences: AppPreferences,
    private val savedSearchesRepository: SavedSearchesRepository,
    private val userRepository: UserRepository
) {

    suspend fun saveSearch(
        searchParams: SearchParams,
        searchName: String?,
        frequency: String?
    ): Flow<Resource<SaveResult>> {
        return channelFlow {
            if (!userRepository.isLoggedIn) {
                trySend(Resource.ResourceSuccess(SaveResult.Initial))
                return@channelFlow
            }

            trySend(Resource.ResourceLoading())
            try {
                val userId = userRepository.userId
                // A null id throws here, and the catch below sends it on as an error state.
                requireNotNull(userId) { "User is authenticated, userId must be non-null" }
                savedSearchesRepository.saveSearch(userId, searchParams, searchName, frequency)
                // The flag asks for a notification unless the preference says to hide it.
                trySend(Resource.ResourceSuccess(SaveResult.SaveSuccessful(!appPreferences.shouldHideSaveNotification)))
            } catch (error: Throwable) {
                trySend(Resource.ResourceError(error))
            }
        }
    }

    sealed class SaveResult {
        object Initial : SaveResult() // User is not logged in, so nothing was saved
        data class SaveSuccessful(val showNotification: Boolean) : SaveResult()
    }
}
