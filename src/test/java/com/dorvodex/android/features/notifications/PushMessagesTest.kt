/*
 * Exercises MyFirebaseMessagingService directly, without a real Firebase connection. The first
 * test checks that the manifest routes the MESSAGING_EVENT action to the service. It then calls
 * onMessageReceived and onNewToken, catching log lines through a planted Timber tree and token
 * broadcasts through a LocalBroadcastManager receiver. The second test signs a user in, hands the
 * service a token and waits until the fake backend has stored a device for that user.
 */
package com.dorvodex.android.features.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import backend.createAccount
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.notifications.service.MyFirebaseMessagingService
import com.dorvodex.android.ng.application.App
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class PushMessagesTest {
    private val app = AppStart().apply { startBackend() }
    /**
     * Every message logged through Timber while the tree is planted lands here, in order.
     */
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += message
        }
    }

    @After
    fun tearDown() {
        // Timber's planted trees are process-wide, so the tree is uprooted to keep it out of later
        // tests.
        Timber.uprootAll()
        app.stop()
    }

    @Test
    fun `the messaging service logs a push message and re-broadcasts a new token`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // FCM finds the service through its manifest entry
        val resolved = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0
        )
        // single() also fails if more than one service answers the action.
        assertEquals(MyFirebaseMessagingService::class.java.name, resolved.single().serviceInfo.name)

        val tokens = mutableListOf<String?>()
        // Each NEW_TOKEN_ACTION broadcast adds its "token" extra, which may be null, to tokens.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                tokens += intent.getStringExtra("token")
            }
        }, IntentFilter("com.dorvodex.notifications.NEW_TOKEN_ACTION"))
        // Planted just before the service is created. Because the check below expects an exact
        // list, creating the service must log nothing.
        Timber.plant(tree)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The message has one data entry, job_id=42. The expected lines show an empty sender after
        // "From: " and the data map printed as {job_id=42}.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").addData("job_id", "42").build())
        assertEquals(listOf("From: ", "Message data payload: {job_id=42}"), logged)

        service.onNewToken("push-7")
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // the receiver's list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>("push-7"), tokens)
    }

    @Test
    fun `a token delivered right after start is registered with the server for the signed-in user`() {
        val account = app.backend.data.createAccount("kim@example.com", "secret-1")!!
        // The user is set straight into the app. The token is registered with the backend
        // afterwards, not on screen.
        App.get().userRepository.setUser(UserInfo(account.userId, "token-${account.userId}", refreshToken = "refresh"))

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("push-8")
        // settleUntil advances app time until the backend holds a device, so the test waits for
        // the registration request instead of assuming it is done when onNewToken returns.
        app.settleUntil { app.backend.data.devices.isNotEmpty() }

        val device = app.backend.data.devices.values.single()
        // Comparing pairs lets one assertion check both the token and the owner of the only stored
        // device.
        assertEquals("push-8" to account.userId, device.token to device.userId)
    }
}
