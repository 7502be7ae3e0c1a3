package app.di;

import com.dorvodex.android.features.myjobs.data.network.MyJobsApi;

public abstract class ProvideMyJobsService implements dagger.internal.Factory {

    /**
     * Builds the My jobs service (MyJobsApi) via the module; a wrong runtime type throws ClassCastException.
     */
    public static MyJobsApi provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (MyJobsApi) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideMyJobsService(retrofit)
        );
    }
}
