package app.di;

import com.dorvodex.android.features.recentsearches.data.network.BatchJobCountService;

public abstract class ProvideBatchJobCountService implements Vh.e_2 {

    /**
     * The batch job count service is created by the module from the injected retrofit.
     */
    public static BatchJobCountService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (BatchJobCountService) Vh.d_2.c(
                module.provideBatchJobCountService(retrofit)
        );
    }
}
