package app.di;

import com.dorvodex.android.features.myjobs.data.network.MyJobsService;

public abstract class ProvideMyJobsService implements dagger.internal.Factory {

    /**
     * Builds MyJobsService via the module; a wrong runtime type throws ClassCastException.
     */
    public static MyJobsService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (MyJobsService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideMyJobsService(retrofit)
        );
    }
}
