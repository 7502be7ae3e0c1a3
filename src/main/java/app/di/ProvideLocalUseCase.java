package app.di;

import app.config.AppPreferences;

public abstract class ProvideLocalUseCase implements dagger.internal.Factory {

    /**
     * Built by the module from app preferences; the result is cast to okhttp3.Interceptor.
     */
    public static okhttp3.Interceptor provide(HttpClientModule module, AppPreferences appPreferences) {
        return (okhttp3.Interceptor) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideLocalUseCase(appPreferences)
        );
    }
}
