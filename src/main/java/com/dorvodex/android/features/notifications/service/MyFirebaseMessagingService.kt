/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages are only logged through Timber,
 * never shown or stored. A refreshed registration token is passed to super, then rebroadcast
 * in-process through LocalBroadcastManager, so only receivers registered in this app see it.
 */
package com.dorvodex.android.features.notifications.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A null sender is logged as an empty string.
        Timber.d("From: %s", remoteMessage.from ?: "")
        // The data payload and notification body are each logged only when present, so a message
        // may log just its sender.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: %s", remoteMessage.data)
        }
        if (remoteMessage.notification != null) {
            Timber.d("Message Notification Body: %s", remoteMessage.notification?.body ?: "")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Broadcast the new token locally so the app can re-register it
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("com.dorvodex.notifications.NEW_TOKEN_ACTION").apply {
                // Receivers read the new token from the "token" extra of the broadcast intent.
                putExtra("token", token)
            })
    }

    companion object
}
