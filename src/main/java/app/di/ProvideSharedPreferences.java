/*
 * Supplies the Android SharedPreferences that PreferencesModule obtains for the Application; a
 * null return throws a NullPointerException instead of being injected.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

public abstract class ProvideSharedPreferences implements dagger.internal.Factory {

    public static SharedPreferences provide(PreferencesModule module, Application application) {
        return (SharedPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSharedPreferences(application)
        );
    }
}
