package re

import resource.Resource
import se.JobDetailViewState

/**
 * Mirror of LoadingStateReducer: an error marks the job saved, while loading and success clear the
 * flag.
 */
internal class ErrorStateReducer {
    fun reduce(input: Resource<*>, current: JobDetailViewState): JobDetailViewState {
        return when (input) {
            is Resource.Error -> current.copy(jobIsSaved = true)
            is Resource.Loading -> current.copy(jobIsSaved = false)
            is Resource.Success -> current.copy(jobIsSaved = false)
        }
    }
}
