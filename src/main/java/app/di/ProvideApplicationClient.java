package app.di;

import android.app.Application;

public abstract class ProvideApplicationClient implements Vh.e_2 {

    /**
     * The module builds this client from the application; the result is cast to M4.a_2.
     */
    public static M4.a_2 provide(AppServicesModule module, Application application) {
        return (M4.a_2) Vh.d_2.c(
                module.provideApplicationClient(application)
        );
    }
}
