/*
 * Supplies the FirebaseApp that FirebaseModule creates from the Application; the Crashlytics,
 * analytics, installations, messaging and remote config factories take this type as input.
 */
package app.di;

import android.app.Application;

public abstract class ProvideFirebaseApp implements dagger.internal.Factory {

    public static com.google.firebase.FirebaseApp provide(FirebaseModule module, Application application) {
        return (com.google.firebase.FirebaseApp) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFirebaseApp(application)
        );
    }
}
