package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ProvideCrashlytics implements Vh.e_2 {

    /**
     * Crashlytics is obtained by the module for the given firebase app.
     */
    public static FirebaseCrashlytics provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (FirebaseCrashlytics) Vh.d_2.c(
                module.provideCrashlytics(firebaseApp)
        );
    }
}
