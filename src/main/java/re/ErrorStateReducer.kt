/*
 * Copies the current job detail view state and changes only jobIsSaved: it becomes true for an
 * error resource, and false while loading or after success.
 */
package re

import resource.Resource
import se.JobDetailViewState

internal class ErrorStateReducer {
    fun reduce(input: Resource<*>, current: JobDetailViewState): JobDetailViewState {
        return when (input) {
            is Resource.ResourceError -> current.copy(jobIsSaved = true)
            is Resource.ResourceLoading -> current.copy(jobIsSaved = false)
            is Resource.ResourceSuccess -> current.copy(jobIsSaved = false)
        }
    }
}
