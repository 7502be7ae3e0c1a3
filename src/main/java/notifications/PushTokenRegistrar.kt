/*
 * Keeps the server's record of this device's push token and notification settings in step with
 * local state. A token comes either from a local broadcast or, when none is known yet, from
 * Firebase's current token. Each new non-empty token triggers syncDevice. syncDevice builds a
 * DeviceRegistration from preferences and permission state, and sends it only if it differs from
 * the last one the server accepted. The two subscription fields double as in-flight flags and are
 * disposed when the process lifecycle reaches ON_STOP.
 */
package notifications

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvodex.android.features.notifications.data.network.DeviceService
import com.dorvodex.android.features.notifications.data.network.UpdateDeviceBody
import device.DeviceRegistration
import io.reactivex.disposables.Disposable
import permissions.SystemServices
import preferences.AppPreferences
import io.reactivex.Single
import rxutils.toCompletable

/**
 * Maintains ongoing push notification token and preference sync with the server.
 */
class PushTokenRegistrar(
    private val appPreferences: AppPreferences,
    private val joraApp: Application,
    private val deviceService: DeviceService
) {
    /**
     * Non-null while an update request runs; syncDevice checks it to avoid sending two at once,
     * and doFinally clears it when the request ends.
     */
    private var updateSubscription: Disposable? = null
    private var tokenSubscription: Disposable? = null
    /**
     * Last registration the server accepted; a failed request leaves it unchanged, so the next
     * syncDevice sends the same state again.
     */
    private var registeredDevice: DeviceRegistration? = null
    /**
     * Empty means no token is known yet, which makes syncDevice fetch one instead of registering.
     */
    private var token: String = ""

    /**
     * Registering here means tokens broadcast any time after construction reach updateToken
     * without further calls.
     */
    init {
        registerTokenReceiver()
        observeLifecycle()
    }

    private fun observeLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    // Cancelling drops any in-flight request; clearing the fields lets the next
                    // syncDevice start over instead of returning early.
                    updateSubscription?.dispose()
                    updateSubscription = null
                    tokenSubscription?.dispose()
                    tokenSubscription = null
                }
            }
        )
    }

    private fun registerDevice(registration: DeviceRegistration) {
        // onErrorComplete swallows failures, so an error only means registeredDevice stays as it
        // was.
        updateSubscription = deviceService.updateDevice(
            registration.deviceId,
            registration.token,
            UpdateDeviceBody(registration)
        )
            .toCompletable()
            .doOnComplete { registeredDevice = registration }
            .onErrorComplete()
            .doFinally { updateSubscription = null }
            .subscribe()
    }

    // Reads the current Firebase token and passes it on to updateToken
    private fun fetchToken() {
        // This reads the task's current state once. Any unsuccessful task becomes an error, with a
        // generic exception when the task holds none; an error leaves the token unknown.
        tokenSubscription = FirebaseMessaging.getInstance().token.run {
            if (isSuccessful) {
                Single.fromCallable { result }
            } else {
                Single.error<String> { exception ?: Exception("Unknown token error") }
            }
        }
            .onErrorReturnItem("")
            .doOnSuccess(::updateToken)
            .doFinally { tokenSubscription = null }
            .subscribe()
    }

    private fun registerTokenReceiver() {
        LocalBroadcastManager.getInstance(joraApp).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing extra becomes an empty string, which updateToken ignores.
                    val token = intent.extras?.getString("token").orEmpty()
                    updateToken(token)
                }
            },
            IntentFilter("com.dorvodex.notifications.NEW_TOKEN_ACTION")
        )
    }

    /**
     * Reads the system-level setting for the app, separate from the stored push preference.
     */
    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(joraApp).areNotificationsEnabled()
    }

    fun isJobAlertsEnabled(): Boolean {
        return appPreferences.jobAlertsEnabled
    }

    fun isEmailEnabled(): Boolean {
        return appPreferences.emailEnabled
    }

    fun isPushEnabled(): Boolean {
        return appPreferences.pushEnabled
    }

    /**
     * These setters only write preferences; nothing reaches the server until syncDevice runs.
     */
    fun setJobAlertsEnabled(enabled: Boolean) {
        appPreferences.jobAlertsEnabled = enabled
    }

    fun setEmailEnabled(enabled: Boolean) {
        appPreferences.emailEnabled = enabled
    }

    fun setPushEnabled(enabled: Boolean) {
        appPreferences.pushEnabled = enabled
    }

    private fun updateToken(newToken: String) {
        // Example: with token "abc", "abc" again does nothing. An empty string is dropped, so a
        // failed fetch never erases a known token. "xyz" replaces the token and starts a sync.
        if (newToken != token) {
            if (newToken.isEmpty()) {
                return
            }

            token = newToken
            syncDevice()
        }
    }

    fun syncDevice() {
        // A request already in flight wins; this call is dropped, not queued.
        if (updateSubscription != null) {
            return
        }

        // If we don't have any token yet, fetch one
        if (token.isEmpty()) {
            // fetchToken passes any token it finds to updateToken, which calls syncDevice again,
            // now with a token.
            fetchToken()
            return
        }

        val installationId = appPreferences.deviceId
        val appVersion = appPreferences.appVersion
        val userId = appPreferences.currentUser.userId
        val jobAlertsEnabled = appPreferences.jobAlertsEnabled
        val notificationsEnabled = appPreferences.pushEnabled
        val emailNotificationsEnabled = appPreferences.emailEnabled
        val deviceToken = token

        // From Android 13 on, also check whether POST_NOTIFICATIONS is granted
        val isGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 this permission does not exist, so it counts as granted.
            SystemServices.checkPermission(
                joraApp.applicationContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else true

        // The comparison below uses DeviceRegistration's equals against the last accepted
        // registration. The first sync after construction always sends, because registeredDevice
        // is then null.
        val deviceRegistration = DeviceRegistration(
            installationId,
            appVersion,
            userId,
            deviceToken,
            notificationsEnabled,
            jobAlertsEnabled,
            emailNotificationsEnabled,
            isGranted
        )

        // Only send an update when the current state does not match previous
        if (deviceRegistration != registeredDevice) {
            registerDevice(deviceRegistration)
        }
    }
}
