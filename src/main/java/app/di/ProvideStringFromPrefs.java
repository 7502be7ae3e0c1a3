/*
 * Supplies a String that PreferencesModule derives from app.config.AppPreferences; because the
 * result is null-checked, the module must always return a non-null string.
 */
package app.di;

import app.config.AppPreferences;

public abstract class ProvideStringFromPrefs implements dagger.internal.Factory {

    public static String provide(PreferencesModule module, AppPreferences appPreferences) {
        return (String) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideStringFromPrefs(appPreferences)
        );
    }
}
