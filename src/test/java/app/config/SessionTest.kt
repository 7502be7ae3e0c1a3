/*
 * Runs a signed-in session end to end against the test backend that AppStart starts. The test
 * signs in, registers a push token through a local broadcast, refreshes the access token through
 * UserViewModel, and signs out. After each step, app.settle lets the app's background work reach
 * the backend before the assertions read the backend's records.
 */
package app.config

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import backend.createAccount
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.user.UserViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class SessionTest {
    /**
     * The backend starts as the test instance is built, before the test body runs. tearDown stops
     * it.
     */
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * Stands for the notifications service announcing a new token: the broadcast carries the
     * action string and a "token" extra. The settle gives the app's receiver time to send the
     * token to the backend.
     */
    private fun newPushToken(token: String) {
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext())
            .sendBroadcast(Intent("com.dorvodex.notifications.NEW_TOKEN_ACTION").putExtra("token", token))
        app.settle(1_000)
    }

    @Test
    fun `the signed-in device registers its push token, refreshes its access token and signs out`() {
        val component = App.get()
        // The !! fails the test at once if the backend refuses to create the account.
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        component.loginSession.signIn(runBlocking { component.authRepository.login("sam@example.com", "secret-1") })
        app.settle(500)

        newPushToken("push-1")
        val device = app.backend.data.devices.getValue(component.appPreferences.deviceId)
        // The backend must hold the device under the app's deviceId, with both the new token and
        // the signed-in user.
        assertEquals("push-1" to account.userId, device.token to device.userId)

        val oldToken = component.userRepository.user.accessToken
        // The callback is empty. The outcome is read from the repository after the settle.
        UserViewModel(component.authRepository, component.updateUserTokenResponder).refreshUserToken {}
        app.settle(1_000)
        val refreshed = component.userRepository.user.accessToken
        assertNotEquals(oldToken, refreshed)
        // The refreshed token must also be the one the backend now holds for the account.
        assertEquals(app.backend.data.accounts.getValue("sam@example.com").accessToken, refreshed)

        runBlocking { component.loginSession.signOut() }
        app.settle(1_000)
        assertFalse(component.userRepository.isLoggedIn)
        assertNull(runBlocking { component.userRepository.observeUserId().first() })
        // The device record survives sign-out, but it no longer carries the user.
        assertEquals("", app.backend.data.devices.getValue(component.appPreferences.deviceId).userId)
    }
}
