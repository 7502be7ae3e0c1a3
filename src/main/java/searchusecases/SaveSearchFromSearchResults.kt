package searchusecases

import app.search.SaveSearchUseCase
import com.dorvodex.android.features.common.domain.model.SearchParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/**
 * Saves the search shown in the results as a job alert (SaveSearchUseCase). A signed-out user gets
 * SaveAlert, which asks for sign-in first.
 */
class SaveSearchFromSearchResults(private val saveSearchUseCase: SaveSearchUseCase) {

    suspend operator fun invoke(
        searchParams: SearchParams,
        searchId: String?,
        sourcePage: String
    ): Flow<Resource<SaveSearchResult>> =
        saveSearchUseCase.saveSearch(searchParams, null, null).map { resource ->
            when (resource) {
                is Resource.ResourceSuccess -> Resource.ResourceSuccess(
                    when (val result = resource.data) {
                        SaveSearchUseCase.SaveResult.Initial -> SaveSearchResult.SaveAlert
                        is SaveSearchUseCase.SaveResult.SaveSuccessful -> SaveSearchResult.Saved(result.showNotification)
                    }
                )
                is Resource.ResourceLoading -> Resource.ResourceLoading()
                is Resource.ResourceError -> Resource.ResourceError(resource.error)
            }
        }

    sealed class SaveSearchResult {
        /** Signed out: nothing was saved, sign-in comes first. */
        object SaveAlert : SaveSearchResult()

        data class Saved(val isPNPermissionNeeded: Boolean) : SaveSearchResult()
    }
}
