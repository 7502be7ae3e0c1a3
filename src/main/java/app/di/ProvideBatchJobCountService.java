/*
 * Supplies the BatchJobCountService by letting ServiceModule create it from the passed Retrofit
 * instance; a null result throws instead of being injected.
 */
package app.di;

import com.dorvodex.android.features.recentsearches.data.network.BatchJobCountService;

public abstract class ProvideBatchJobCountService implements dagger.internal.Factory {

    public static BatchJobCountService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (BatchJobCountService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideBatchJobCountService(retrofit)
        );
    }
}
