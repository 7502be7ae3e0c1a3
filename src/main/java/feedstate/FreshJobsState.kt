package feedstate

import actions.FreshJobAction
import com.dorvodex.android.ng.domain.RecentSearch

/**
 * What the fresh-jobs feed loads: the recent searches it is made of (null before they are known),
 * the action that asked for it, and a page counter that makes every reload a new state.
 */
data class FreshJobsState(
    val page: Long,
    val action: FreshJobAction?,
    val searchParams: List<RecentSearch>?,
)
