package myjobs

/**
 * The two lists of the My jobs tab.
 */
enum class JobTab {
    SavedJobs,
    AppliedJobs
}
