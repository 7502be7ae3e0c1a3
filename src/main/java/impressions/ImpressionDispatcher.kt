package impressions

/**
 * Receives the job cards a list showed, for impression tracking.
 */
interface ImpressionDispatcher {
    fun dispatchImpressions(jobId: Long, attributes: List<JobAttribute>, position: Int)
}
