package device

import kotlinx.serialization.Serializable

/**
 * What the server knows of this installation for push: its id, app version, user, push token and
 * the user's notification choices.
 */
@Serializable
data class DeviceRegistration(
    val deviceId: String,
    val appVersion: String,
    val userId: String,
    val token: String,
    val notificationsEnabled: Boolean,
    val jobAlertsEnabled: Boolean,
    val emailNotificationsEnabled: Boolean,
    val notificationPermissionGranted: Boolean,
)
