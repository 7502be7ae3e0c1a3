package notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * The notification settings: whether the device lets the app notify, and the user's choices for
 * job alerts, push and e-mail notifications. Each change is stored and synced to the server.
 */
class NotificationsViewModel(private val pushTokenRegistrar: PushTokenRegistrar) : ViewModel() {

    private var state by mutableStateOf(readState())

    fun uiState(): NotificationsUiState = state

    /** The device's setting may have changed while the user was in the system settings. */
    fun onReturnedFromSettings() {
        state = readState()
        pushTokenRegistrar.syncDevice()
    }

    private fun onJobAlertsChanged(enabled: Boolean) {
        pushTokenRegistrar.setJobAlertsEnabled(enabled)
        onChanged()
    }

    private fun onPushChanged(enabled: Boolean) {
        pushTokenRegistrar.setPushEnabled(enabled)
        onChanged()
    }

    private fun onEmailChanged(enabled: Boolean) {
        pushTokenRegistrar.setEmailEnabled(enabled)
        onChanged()
    }

    private fun onChanged() {
        state = readState()
        pushTokenRegistrar.syncDevice()
    }

    private fun readState() = NotificationsUiState(
        areNotificationsEnabled = pushTokenRegistrar.areNotificationsEnabled(),
        isJobAlertsEnabled = pushTokenRegistrar.isJobAlertsEnabled(),
        isPushEnabled = pushTokenRegistrar.isPushEnabled(),
        isEmailEnabled = pushTokenRegistrar.isEmailEnabled(),
        onJobAlertsChanged = ::onJobAlertsChanged,
        onPushChanged = ::onPushChanged,
        onEmailChanged = ::onEmailChanged,
    )
}

/** What the notification settings screen shows and what its switches do. */
data class NotificationsUiState(
    val areNotificationsEnabled: Boolean,
    val isJobAlertsEnabled: Boolean,
    val isPushEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val onJobAlertsChanged: (Boolean) -> Unit,
    val onPushChanged: (Boolean) -> Unit,
    val onEmailChanged: (Boolean) -> Unit,
)
