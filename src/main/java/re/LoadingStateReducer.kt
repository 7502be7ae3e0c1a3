/*
 * Copies the current view state and changes only jobIsSaved: it becomes false for an error
 * resource, and true while loading or after success.
 */
package re

import resource.Resource
import se.JobDetailViewState

internal class LoadingStateReducer {
    fun reduce(input: Resource<*>, current: JobDetailViewState): JobDetailViewState {
        return when (input) {
            is Resource.ResourceError -> current.copy(jobIsSaved = false)
            is Resource.ResourceLoading -> current.copy(jobIsSaved = true)
            is Resource.ResourceSuccess -> current.copy(jobIsSaved = true)
        }
    }
}
