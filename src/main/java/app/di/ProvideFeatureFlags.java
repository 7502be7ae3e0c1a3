/*
 * Supplies FeatureFlags, which ServiceModule creates from a Retrofit instance; a null return fails
 * with a NullPointerException.
 */
package app.di;

import flags.FeatureFlags;

public abstract class ProvideFeatureFlags implements dagger.internal.Factory {

    public static FeatureFlags provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (FeatureFlags) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFeatureFlags(retrofit)
        );
    }
}
