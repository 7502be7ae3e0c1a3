package jobsdomain

/**
 * Which lists of the My jobs tab have a reminder for the user.
 */
data class Reminders(val hasSavedJobs: Boolean, val hasAppliedJobs: Boolean)
