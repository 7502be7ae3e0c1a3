package app.di;

import requests.RequestBuilder;

public abstract class ProvideRequestBuilder implements Vh.e_2 {

    /**
     * The request builder is created by the module from the injected retrofit.
     */
    public static RequestBuilder provide(ServiceModule module, Zk.F_2 retrofit) {
        return (RequestBuilder) Vh.d_2.c(
                module.provideRequestBuilder(retrofit)
        );
    }
}
