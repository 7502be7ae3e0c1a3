package jobsstate

/**
 * The reminder dots of the My jobs tabs.
 */
data class ReminderState(val hasSavedJobs: Boolean, val hasAppliedJobs: Boolean)
