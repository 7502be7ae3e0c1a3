/*
 * Turns an HttpLoggingInterceptor.Level, the type ProvideLoggingOption supplies, into an OkHttp
 * interceptor through HttpClientModule; a null interceptor throws a NullPointerException.
 */
package app.di;

public abstract class ProvideLoggingInterceptor implements dagger.internal.Factory {

    public static okhttp3.Interceptor provide(HttpClientModule module, okhttp3.logging.HttpLoggingInterceptor.Level builder) {
        return (okhttp3.Interceptor) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLoggingInterceptor(builder)
        );
    }
}
