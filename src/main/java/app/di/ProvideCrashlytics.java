/*
 * Supplies the FirebaseCrashlytics instance that FirebaseModule obtains for the given FirebaseApp;
 * a null result throws a NullPointerException rather than being injected.
 */
package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ProvideCrashlytics implements dagger.internal.Factory {

    public static FirebaseCrashlytics provide(FirebaseModule module, com.google.firebase.FirebaseApp firebaseApp) {
        return (FirebaseCrashlytics) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideCrashlytics(firebaseApp)
        );
    }
}
