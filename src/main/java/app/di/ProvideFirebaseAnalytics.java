/*
 * Supplies FirebaseAnalytics, which FirebaseModule builds from both the FirebaseApp and the
 * Application, so a FirebaseApp, the type ProvideFirebaseApp supplies, must be resolved first; a
 * null result throws.
 */
package app.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ProvideFirebaseAnalytics implements dagger.internal.Factory {

    public static FirebaseAnalytics provide(FirebaseModule module, com.google.firebase.FirebaseApp firebaseApp, Application application) {
        return (FirebaseAnalytics) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFirebaseAnalytics(firebaseApp, application)
        );
    }
}
