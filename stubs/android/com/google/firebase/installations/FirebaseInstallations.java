/*
 * Stand-in for Firebase Installations. com.google.firebase:firebase-installations is served, but it
 * cannot run here: its instance comes from a FirebaseApp, which needs a Firebase project's options
 * and the component registrars that Gradle's manifest merger would declare. The app only hands this
 * object to RemoteConfigManager, which keeps it and calls nothing on it. Drop this file if the real
 * library is put on the class path (e.g. with firebase-messaging).
 */
package com.google.firebase.installations;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }
}
