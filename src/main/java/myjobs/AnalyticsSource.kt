package myjobs

/**
 * The My jobs list an action was taken on, as analytics names it.
 */
enum class AnalyticsSource(val value: String) {
    SavedJobs("saved_jobs"),
    AppliedJobs("applied_jobs")
}
