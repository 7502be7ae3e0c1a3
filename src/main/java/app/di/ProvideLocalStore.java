/*
 * Supplies a LocalStore that ServiceModule builds from a Retrofit instance; a null result throws a
 * NullPointerException.
 */
package app.di;

import store.LocalStore;

public abstract class ProvideLocalStore implements dagger.internal.Factory {

    public static LocalStore provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (LocalStore) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLocalStore(retrofit)
        );
    }
}
