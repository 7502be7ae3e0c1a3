/*
 * Supplies FirebaseInstallations, which FirebaseModule obtains for the given FirebaseApp; because
 * of the cast and the null check, the module may not return null.
 */
package app.di;

public abstract class ProvideInstallations implements dagger.internal.Factory {

    public static com.google.firebase.installations.FirebaseInstallations provide(FirebaseModule module, com.google.firebase.FirebaseApp firebaseApp) {
        return (com.google.firebase.installations.FirebaseInstallations) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideInstallations(firebaseApp)
        );
    }
}
