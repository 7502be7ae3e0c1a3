/*
 * Stand-in for Firebase Cloud Messaging's token access (com.google.firebase:firebase-messaging).
 * A push token comes from Google Play services and the app's Firebase project, neither of which
 * can be had here, so getToken() fails the way the real client does without Play services
 * ("SERVICE_NOT_AVAILABLE"). A token reaches the app only through its own new-token broadcast.
 * firebase-messaging itself is on the class path (the push service and RemoteMessage); this source
 * class is compiled over the library's FirebaseMessaging, whose getInstance() needs a FirebaseApp.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
