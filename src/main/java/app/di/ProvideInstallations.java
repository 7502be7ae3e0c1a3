package app.di;

public abstract class ProvideInstallations implements Vh.e_2 {

    /**
     * The installations instance comes from the module for the given firebase app.
     */
    public static com.google.firebase.installations.c_2 provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (com.google.firebase.installations.c_2) Vh.d_2.c(
                module.provideInstallations(firebaseApp)
        );
    }
}
