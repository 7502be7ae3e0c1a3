package searchusecases

import com.dorvodex.android.ng.domain.JobSearch

/**
 * Where the results list offers to save the search as an alert: after the first few jobs of a
 * search not saved yet, or after the last job when there are fewer. Nothing for a saved search
 * or an empty page.
 */
class SavedSearchCardIndexCalculator {
    fun calculate(jobSearch: JobSearch): List<Int> {
        val count = jobSearch.searchResultItems.size
        if (jobSearch.isSaved || count == 0) return emptyList()
        return listOf(minOf(CARD_INDEX, count))
    }

    private companion object {
        const val CARD_INDEX = 5
    }
}
