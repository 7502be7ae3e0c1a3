package analytics

import analytics.jobmatch.MatchJobViewAttributes

/** Receives the job cards seen in a list, for the impression analytics. */
interface ImpressionsListener {
    fun dispatchImpressions(timestamp: Long, jobs: List<MatchJobViewAttributes>, totalVisibleCount: Int)
}
