/*
 * Supplies an OkHttp interceptor that HttpClientModule builds from the Application; the cast and
 * the null check run on every call.
 */
package app.di;

import android.app.Application;

public abstract class ProvideApplicationInterceptor implements dagger.internal.Factory {

    public static okhttp3.Interceptor provide(HttpClientModule module, Application application) {
        return (okhttp3.Interceptor) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideApplicationInterceptor(application)
        );
    }
}
