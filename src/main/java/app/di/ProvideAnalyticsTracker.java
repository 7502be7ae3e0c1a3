/*
 * Supplies an AwsLocationService that ServiceModule builds from the given Retrofit instance; a
 * null from the module fails with a NullPointerException.
 */
package app.di;

import app.location.AwsLocationService;

import app.location.AwsLocationService;

public abstract class ProvideAnalyticsTracker implements dagger.internal.Factory {

    public static AwsLocationService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (AwsLocationService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideAwsLocationService(retrofit)
        );
    }
}
