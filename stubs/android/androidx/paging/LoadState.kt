/*
 * Stand-in for androidx.paging.LoadState (paging-common), which the registry here does not serve:
 * only the members the app's code uses.
 */
package androidx.paging

sealed class LoadState {
    object Loading : LoadState()

    data class NotLoading(val endOfPaginationReached: Boolean) : LoadState()

    data class Error(val error: Throwable) : LoadState()
}

/** The load state of a list's first page. */
class LoadStates(val refresh: LoadState)
