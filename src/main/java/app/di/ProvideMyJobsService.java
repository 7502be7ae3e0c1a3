package app.di;

import com.dorvodex.android.features.myjobs.data.network.MyJobsService;

public abstract class ProvideMyJobsService implements Vh.e_2 {

    /**
     * Builds MyJobsService via the module; a wrong runtime type throws ClassCastException.
     */
    public static MyJobsService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (MyJobsService) Vh.d_2.c(
                module.provideMyJobsService(retrofit)
        );
    }
}
