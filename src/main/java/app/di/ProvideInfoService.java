package app.di;

import info.InfoService;

public abstract class ProvideInfoService implements Vh.e_2 {

    /**
     * The info service is created by the module using the given retrofit.
     */
    public static InfoService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (InfoService) Vh.d_2.c(
                module.provideInfoService(retrofit)
        );
    }
}
