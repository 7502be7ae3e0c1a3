package jobsdomain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import reminders.ReminderRepository
import resource.Resource

/**
 * Reads the user's current reminders once.
 */
class GetReminders(private val reminderRepository: ReminderRepository) {
    fun execute(): Flow<Resource<Reminders>> =
        reminderRepository.observeReminders().take(1).map { Resource.ResourceSuccess(it) }
}
