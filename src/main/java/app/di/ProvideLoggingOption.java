/*
 * Supplies the HttpLoggingInterceptor.Level that HttpClientModule chooses, the input
 * ProvideLoggingInterceptor takes; a null level throws a NullPointerException.
 */
package app.di;

public abstract class ProvideLoggingOption implements dagger.internal.Factory {

    public static okhttp3.logging.HttpLoggingInterceptor.Level provide(HttpClientModule module) {
        return (okhttp3.logging.HttpLoggingInterceptor.Level) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLoggingOption()
        );
    }
}
