package app.di;

import app.config.AppPreferences;

public abstract class ProvideLocalUseCase implements Vh.e_2 {

    /**
     * Built by the module from app preferences; the result is cast to uk.x_2.
     */
    public static uk.x_2 provide(HttpClientModule module, AppPreferences appPreferences) {
        return (uk.x_2) Vh.d_2.c(
                module.provideLocalUseCase(appPreferences)
        );
    }
}
