package app.di;

import com.dorvodex.android.features.search.data.network.JobSearchService;

public abstract class ProvideJobSearchService implements Vh.e_2 {

    /**
     * Builds the job search service through the module from the given retrofit.
     */
    public static JobSearchService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (JobSearchService) Vh.d_2.c(
                module.provideJobSearchService(retrofit)
        );
    }
}
