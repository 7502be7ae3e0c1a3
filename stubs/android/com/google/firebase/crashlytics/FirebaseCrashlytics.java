/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics is not served). Only the instance the
 * app's Firebase module hands out; it reports nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
