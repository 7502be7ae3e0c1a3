/*
 * Supplies the FeedbackService that ServiceModule creates from the given Retrofit instance, and
 * throws a NullPointerException when the module returns null.
 */
package app.di;

import com.dorvodex.android.features.nps.data.network.FeedbackService;

public abstract class ProvideFeedbackService implements dagger.internal.Factory {

    public static FeedbackService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (FeedbackService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFeedbackService(retrofit)
        );
    }
}
