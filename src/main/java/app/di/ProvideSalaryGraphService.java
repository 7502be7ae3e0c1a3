/*
 * Supplies the SalaryGraphService that ServiceModule creates from the passed Retrofit instance,
 * throwing a NullPointerException if the module returns null.
 */
package app.di;

import com.dorvodex.android.features.salary.data.network.SalaryGraphService;

public abstract class ProvideSalaryGraphService implements dagger.internal.Factory {

    public static SalaryGraphService provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (SalaryGraphService) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSalaryGraphService(retrofit)
        );
    }
}
