package mappers

import appliedjobs.AppliedJobsState
import com.dorvodex.android.ng.domain.Job
import resource.Resource

/**
 * A loaded list replaces what was shown; a reload that is running or failed keeps a shown list.
 */
class AppliedJobsViewStateMapper {
    fun map(result: Resource<List<Job>>, state: AppliedJobsState): AppliedJobsState = when (result) {
        is Resource.ResourceSuccess -> AppliedJobsState.Loaded(result.data)
        is Resource.ResourceLoading -> state as? AppliedJobsState.Loaded ?: AppliedJobsState.Loading
        is Resource.ResourceError -> state as? AppliedJobsState.Loaded ?: AppliedJobsState.Error(result.error)
    }
}
