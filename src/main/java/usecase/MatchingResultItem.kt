package usecase

import search.JobWithTracking

/** A row of the matches: a job, or the number of matches (first page only). */
sealed class MatchingResultItem {
    data class JobResult(val item: JobWithTracking) : MatchingResultItem()
    data class ResultsMetadata(val count: Int) : MatchingResultItem()
}
