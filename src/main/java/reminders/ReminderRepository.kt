package reminders

import jobsdomain.Reminders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's current My jobs reminders. Observers get the current reminders at once and again on
 * every change.
 */
class ReminderRepository {
    private val reminders = MutableStateFlow(NO_REMINDERS)

    fun observeReminders(): Flow<Reminders> = reminders

    /**
     * Drops every reminder, as when another user signs in.
     */
    fun clear() {
        reminders.value = NO_REMINDERS
    }

    private companion object {
        val NO_REMINDERS = Reminders(hasSavedJobs = false, hasAppliedJobs = false)
    }
}
