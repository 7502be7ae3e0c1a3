package app.di;

public abstract class ProvideInstallations implements dagger.internal.Factory {

    /**
     * The installations instance comes from the module for the given firebase app.
     */
    public static com.google.firebase.installations.c_2 provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (com.google.firebase.installations.c_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideInstallations(firebaseApp)
        );
    }
}
