/*
 * Supplies FirebaseRemoteConfig for the given FirebaseApp through FirebaseModule; the feature
 * config and feature flag factories take this type. A null result throws a NullPointerException.
 */
package app.di;

public abstract class ProvideRemoteConfig implements dagger.internal.Factory {

    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig provide(FirebaseModule module, com.google.firebase.FirebaseApp firebaseApp) {
        return (com.google.firebase.remoteconfig.FirebaseRemoteConfig) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRemoteConfig(firebaseApp)
        );
    }
}
