package app.di;

import app.location.AwsLocationService;

public abstract class ProvideAnalyticsTracker implements Vh.e_2 {

    /**
     * Returns an AwsLocationService, built by the module from the given retrofit.
     */
    public static AwsLocationService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (AwsLocationService) Vh.d_2.c(
                module.provideAwsLocationService(retrofit)
        );
    }
}
