package re

import resource.Resource
import se.JobDetailViewState

/**
 * Mirror of ErrorStateReducer: an error clears the saved flag, while loading and success set it.
 */
internal class LoadingStateReducer {
    fun reduce(input: Resource<*>, current: JobDetailViewState): JobDetailViewState {
        return when (input) {
            is Resource.Error -> current.copy(jobIsSaved = false)
            is Resource.Loading -> current.copy(jobIsSaved = true)
            is Resource.Success -> current.copy(jobIsSaved = true)
        }
    }
}
