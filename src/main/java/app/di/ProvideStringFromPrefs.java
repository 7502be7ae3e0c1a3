package app.di;

import app.config.AppPreferences;

public abstract class ProvideStringFromPrefs implements Vh.e_2 {

    /**
     * Returns a String that the module derives from app preferences.
     */
    public static String provide(PreferencesModule module, AppPreferences appPreferences) {
        return (String) Vh.d_2.c(
                module.provideStringFromPrefs(appPreferences)
        );
    }
}
