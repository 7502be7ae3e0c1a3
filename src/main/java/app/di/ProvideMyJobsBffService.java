package app.di;

import com.dorvodex.android.features.myjobs.data.network.MyJobsBffService;

public abstract class ProvideMyJobsBffService implements Vh.e_2 {

    /**
     * Creates MyJobsBffService from whichever retrofit instance the graph injects here.
     */
    public static MyJobsBffService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (MyJobsBffService) Vh.d_2.c(
                module.provideMyJobsBffService(retrofit)
        );
    }
}
