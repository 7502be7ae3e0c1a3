package jobs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import reminders.ReminderRepository
import resource.Resource

/**
 * Whether the saved jobs list reminds the user to apply: the server's reminder on saved jobs.
 */
class ApplyReminderUseCase(private val reminderRepository: ReminderRepository) {
    operator fun invoke(): Flow<Resource<Boolean>> = flow<Resource<Boolean>> {
        emit(Resource.ResourceSuccess(reminderRepository.fetchReminders().hasSavedJobs))
    }.catch { emit(Resource.ResourceError(it)) }
}
