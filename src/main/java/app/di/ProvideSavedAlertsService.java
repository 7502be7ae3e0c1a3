package app.di;

import com.dorvodex.android.features.savedalerts.data.network.SavedAlertsService;

public abstract class ProvideSavedAlertsService implements Vh.e_2 {

    /**
     * Creating the saved alerts service is left entirely to the module and retrofit.
     */
    public static SavedAlertsService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (SavedAlertsService) Vh.d_2.c(
                module.provideSavedAlertsService(retrofit)
        );
    }
}
