/*
 * Supplies JobDetailApi, which ServiceModule.provideJobDetailService creates from a Retrofit
 * instance; a null return is rejected with a NullPointerException.
 */
package app.di;

import com.dorvodex.android.features.jobdetail.data.network.JobDetailApi;

public abstract class ProvideJobDetailService implements dagger.internal.Factory {

    public static JobDetailApi provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (JobDetailApi) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideJobDetailService(retrofit)
        );
    }
}
