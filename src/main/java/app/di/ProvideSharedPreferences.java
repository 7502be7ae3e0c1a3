package app.di;

import android.app.Application;
import android.content.SharedPreferences;

public abstract class ProvideSharedPreferences implements Vh.e_2 {

    /**
     * The shared preferences are obtained by the module from the application.
     */
    public static SharedPreferences provide(PreferencesModule module, Application application) {
        return (SharedPreferences) Vh.d_2.c(
                module.provideSharedPreferences(application)
        );
    }
}
