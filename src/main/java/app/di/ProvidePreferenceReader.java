/*
 * Supplies a PreferenceReader that PreferencesModule builds from a PreferenceStorage; a null
 * reader throws a NullPointerException rather than being injected.
 */
package app.di;

import config.PreferenceReader;
import config.PreferenceStorage;

public abstract class ProvidePreferenceReader implements dagger.internal.Factory {

    public static PreferenceReader provide(PreferencesModule module, PreferenceStorage appPreferences) {
        return (PreferenceReader) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.providePreferenceReader(appPreferences)
        );
    }
}
