package reminders

import com.dorvodex.android.features.myjobs.data.network.MyJobsBffService
import jobsdomain.Reminders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import myjobs.JobTab
import user.UserRepository

/**
 * The user's current My jobs reminders, as the server last gave them. Observers get the current
 * reminders at once and again on every change.
 */
class ReminderRepository(
    private val service: MyJobsBffService,
    private val userRepository: UserRepository
) {
    private val reminders = MutableStateFlow(NO_REMINDERS)

    /**
     * The server sees the reads and dismissals one at a time, in the order they were asked for.
     */
    private val serverCalls = Mutex()

    fun observeReminders(): Flow<Reminders> = reminders

    /**
     * Reads the reminders from the server; a signed-out user has none.
     */
    suspend fun fetchReminders(): Reminders = serverCalls.withLock {
        val userId = userRepository.userId
        val fetched = if (userId == null) {
            NO_REMINDERS
        } else {
            service.getReminders(userId, userRepository.siteId).data.attributes
                .let { Reminders(hasSavedJobs = it.hasSavedJobs, hasAppliedJobs = it.hasAppliedJobs) }
        }
        reminders.value = fetched
        fetched
    }

    /**
     * Drops the reminder of one list, here at once and then on the server.
     */
    suspend fun dismiss(tab: JobTab) {
        reminders.value = when (tab) {
            JobTab.SavedJobs -> reminders.value.copy(hasSavedJobs = false)
            JobTab.AppliedJobs -> reminders.value.copy(hasAppliedJobs = false)
        }
        val userId = userRepository.userId ?: return
        val name = if (tab == JobTab.SavedJobs) "saved_jobs" else "applied_jobs"
        serverCalls.withLock { service.dismissReminders(userId, name, userRepository.siteId) }
    }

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
