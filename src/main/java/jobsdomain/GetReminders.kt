/*
 * Wraps one reminders fetch in a flow that emits a single success or, if the fetch throws, a
 * single error.
 */
package jobsdomain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import reminders.ReminderRepository
import resource.Resource

/**
 * Reads the user's current reminders from the server once.
 */
class GetReminders(private val reminderRepository: ReminderRepository) {
    /**
     * The flow is cold, so each collection fetches again.
     */
    fun execute(): Flow<Resource<Reminders>> =
        flow<Resource<Reminders>> { emit(Resource.ResourceSuccess(reminderRepository.fetchReminders())) }
            .catch { emit(Resource.ResourceError(it)) }
}
