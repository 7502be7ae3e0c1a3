/*
 * Turns the user's recent searches into a paged flow of jobs. It builds one TalraRaParams that
 * covers all of the searches and hands it to a new paging source each time the Pager needs one.
 */
package freshjobsdomain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.talrara.TalraRaPagingSource
import app.talrara.TalraRaParams
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import search.JobWithTracking
import user.UserRepository

/**
 * The fresh-jobs feed of the given recent searches, page by page from the server's feed
 * (TalraRaPagingSource). No searches give an empty feed.
 */
class GetFreshJobsPaginated(
    private val pagingSourceFactory: () -> TalraRaPagingSource,
    private val userRepository: UserRepository,
) {
    operator fun invoke(recentSearches: List<RecentSearch>?): Flow<PagingData<JobWithTracking>> {
        // Null and empty lists both return one empty PagingData, so no paging source is built.
        if (recentSearches.isNullOrEmpty()) return flowOf(PagingData.empty())
        val params = TalraRaParams(
            context = SearchContext(SourcePages.FreshJobs),
            params = recentSearches,
            siteId = userRepository.siteId,
            pageNo = 1,
            pageSize = PAGE_SIZE,
            searchId = null,
        )
        // The factory is called inside the lambda because Pager asks for a new PagingSource on
        // each refresh and a source is not reused.
        return Pager(PagingConfig(pageSize = PAGE_SIZE)) { pagingSourceFactory().withParams(params) }.flow
    }

    private companion object {
        /**
         * Serves as both the request's pageSize and the Pager's pageSize, so the two stay in step.
         */
        const val PAGE_SIZE = 20
    }
}
