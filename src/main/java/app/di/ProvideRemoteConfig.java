package app.di;

public abstract class ProvideRemoteConfig implements Vh.e_2 {

    /**
     * Remote config is obtained by the module for the given firebase app.
     */
    public static com.google.firebase.remoteconfig.a_2 provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (com.google.firebase.remoteconfig.a_2) Vh.d_2.c(
                module.provideRemoteConfig(firebaseApp)
        );
    }
}
