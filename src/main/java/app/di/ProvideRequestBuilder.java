/*
 * Supplies a RequestBuilder that ServiceModule creates from the given Retrofit instance; a null
 * result is rejected with a NullPointerException.
 */
package app.di;

import requests.RequestBuilder;

public abstract class ProvideRequestBuilder implements dagger.internal.Factory {

    public static RequestBuilder provide(ServiceModule module, retrofit2.Retrofit retrofit) {
        return (RequestBuilder) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRequestBuilder(retrofit)
        );
    }
}
