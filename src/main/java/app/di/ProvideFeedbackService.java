package app.di;

import com.dorvodex.android.features.nps.data.network.FeedbackService;

public abstract class ProvideFeedbackService implements Vh.e_2 {

    /**
     * Every call delegates to the module; this class holds no instance of its own.
     */
    public static FeedbackService provide(ServiceModule module, Zk.F_2 retrofit) {
        return (FeedbackService) Vh.d_2.c(
                module.provideFeedbackService(retrofit)
        );
    }
}
