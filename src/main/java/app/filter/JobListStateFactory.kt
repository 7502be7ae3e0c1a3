/*
 * Chooses the job list state from the load flag, the item list, the refresh flag and any error.
 */
package app.filter

import app.myjobs.model.JobListState
import com.dorvodex.android.domain.mapToErrorType

internal class JobListStateFactory {

    fun getIdleState(): JobListState {
        return JobListState.Idle
    }

    fun toViewState(
        isLoaded: Boolean,
        items: List<Any>,
        isRefreshing: Boolean,
        canLoadMore: Boolean,
        error: Throwable?
    ): JobListState {
        // Not loaded gives Loading. If loaded with no items and no refresh, an error gives Error,
        // otherwise Empty. No items while refreshing gives Idle, and any items give Content, with
        // the error ignored.
        return if (isLoaded) {
            if (items.isEmpty() && !isRefreshing) {
                error?.let {
                    JobListState.Error(it.mapToErrorType())
                } ?: JobListState.Empty
            } else if (items.isEmpty()) {
                JobListState.Idle
            } else {
                JobListState.Content(
                    canLoadMore =  canLoadMore,
                    items = items
                )
            }
        } else {
            JobListState.Loading
        }
    }
}
