package app.di;

import com.dorvodex.android.features.jobdetail.data.network.JobDetailService;

public abstract class ProvideJobDetailService implements Vh.e_2 {

    /**
     * The module builds the job detail service from the injected retrofit.
     */
    public static JobDetailService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (JobDetailService) Vh.d_2.c(
                module.provideJobDetailService(retrofit)
        );
    }
}
