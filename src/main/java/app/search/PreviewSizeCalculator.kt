/*
 * Turns a job search's result count into a list of preview sizes; saved or empty searches get
 * none.
 */
package app.search

import com.dorvodex.android.ng.domain.JobSearch

class PreviewSizeCalculator {
    /**
     * Three results give [3], five give [4], and seven give [4, 7].
     */
    fun getPreviewSizes(jobSearch: JobSearch): List<Int> = when {
        (jobSearch.isSaved || jobSearch.searchResultItems.isEmpty()) -> emptyList()
        (jobSearch.searchResultItems.size <= 4) -> listOf(jobSearch.searchResultItems.size)
        (jobSearch.searchResultItems.size >= 6) -> listOf(4, jobSearch.searchResultItems.size)
        else -> listOf(4)
    }
}
