package app.di;

import android.app.Application;

public abstract class ProvideFirebaseApp implements dagger.internal.Factory {

    /**
     * The firebase app is built by the module from the application.
     */
    public static com.google.firebase.f_2 provide(RolesService module, Application application) {
        return (com.google.firebase.f_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFirebaseApp(application)
        );
    }
}
