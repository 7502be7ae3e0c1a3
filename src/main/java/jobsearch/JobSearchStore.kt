package jobsearch

import com.dorvodex.android.ng.domain.JobSearch

/**
 * The results page last shown, for the screens opened over it (refine reads its filter options).
 */
class JobSearchStore {
    @Volatile
    lateinit var value: JobSearch
        private set

    fun save(jobSearch: JobSearch) {
        value = jobSearch
    }
}
