package com.dorvodex.android.features.notifications.service

import android.content.Intent

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A null sender is replaced with an empty string before formatting.
        n.a.a.a("From: %s", remoteMessage.from ?: "")
        if (remoteMessage.data.isNotEmpty()) {
            n.a.a.a("Message data payload: %s", remoteMessage.data)
        }
        if (remoteMessage.notification != null) {
            n.a.a.a("Message Notification Body: %s", remoteMessage.notification?.body ?: "")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Broadcast the new token locally so the app can re-register it
        e.o.a.a.b(this)
            .d(Intent("com.dorvodex.notifications.NEW_TOKEN_ACTION").apply {
                // Receivers must match this action string and read the "token" extra key.
                putExtra("token", token)
            })
    }

    companion object
}
