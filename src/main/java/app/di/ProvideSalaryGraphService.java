package app.di;

import com.dorvodex.android.features.salary.data.network.SalaryGraphService;

public abstract class ProvideSalaryGraphService implements Vh.e_2 {

    /**
     * The salary graph service comes from the module, using the injected retrofit.
     */
    public static SalaryGraphService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (SalaryGraphService) Vh.d_2.c(
                module.provideSalaryGraphService(retrofit)
        );
    }
}
