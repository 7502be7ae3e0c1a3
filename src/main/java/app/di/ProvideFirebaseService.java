/*
 * Supplies an Rb.q_2 that RolesService builds from a com.google.firebase.f_2 value; a null result
 * throws a NullPointerException.
 */
package app.di;

public abstract class ProvideFirebaseService implements dagger.internal.Factory {

    public static Rb.q_2 provide(RolesService module, com.google.firebase.f_2 firebaseApp) {
        return (Rb.q_2) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFirebaseService(firebaseApp)
        );
    }
}
