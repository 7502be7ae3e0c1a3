package jobsdomain

import myjobs.JobTab
import reminders.ReminderRepository

/**
 * Dismisses the reminder of one list of the My jobs tab.
 */
class DismissReminders(private val reminderRepository: ReminderRepository) {
    suspend fun execute(tab: JobTab) {
        runCatching { reminderRepository.dismiss(tab) }
    }
}
