package app.di;

import config.PreferenceReader;
import config.PreferenceStorage;

public abstract class ProvidePreferenceReader implements Vh.e_2 {

    /**
     * The appPreferences argument is typed PreferenceStorage and passes unchanged to the module.
     */
    public static PreferenceReader provide(PreferencesModule module, PreferenceStorage appPreferences) {
        return (PreferenceReader) Vh.d_2.c(
                module.providePreferenceReader(appPreferences)
        );
    }
}
