/*
 * Supplies the kotlinx Json format from NetworkCommonModule.provideRequestParams, the type the
 * Retrofit factories here take; a null result throws.
 */
package app.di;

public abstract class ProvideRequestParams implements dagger.internal.Factory {

    public static kotlinx.serialization.json.Json provide(NetworkCommonModule module) {
        return (kotlinx.serialization.json.Json) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRequestParams()
        );
    }
}
