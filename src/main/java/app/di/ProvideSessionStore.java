/*
 * Supplies a SessionStore that ServiceModule builds from the passed Retrofit instance; a null
 * return throws a NullPointerException.
 */
package app.di;

import session.SessionStore;

public abstract class ProvideSessionStore implements dagger.internal.Factory {

    public static SessionStore provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (SessionStore) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSessionStore(retrofit)
        );
    }
}
