/*
 * Supplies the JobSearchService that ServiceModule creates from the passed Retrofit instance,
 * throwing a NullPointerException if the module returns null.
 */
package app.di;

import com.dorvodex.android.features.search.data.network.JobSearchService;

public abstract class ProvideJobSearchService implements dagger.internal.Factory {

    public static JobSearchService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (JobSearchService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideJobSearchService(retrofit)
        );
    }
}
