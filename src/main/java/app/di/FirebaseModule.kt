/*
 * Initializes Firebase for the application and hands out its analytics, crash reporting,
 * messaging, installations and remote config services. Each later provider takes the FirebaseApp
 * as a parameter, which makes a dependency graph create it first, although each reads its service
 * from the default instance rather than from that argument.
 */
package app.di

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The Firebase services, each from the default Firebase app.
 */
class FirebaseModule {
    /**
     * initializeApp returns null when the default Firebase options cannot be loaded from the app's
     * resources.
     */
    fun provideFirebaseApp(application: Application): FirebaseApp? = FirebaseApp.initializeApp(application)

    fun provideFirebaseAnalytics(firebaseApp: FirebaseApp, application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    fun provideCrashlytics(firebaseApp: FirebaseApp): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun provideMessaging(firebaseApp: FirebaseApp): FirebaseMessaging = FirebaseMessaging.getInstance()

    fun provideInstallations(firebaseApp: FirebaseApp): FirebaseInstallations = FirebaseInstallations.getInstance()

    fun provideRemoteConfig(firebaseApp: FirebaseApp): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
