package app.di;

import android.app.Application;

import app.config.AppPreferences;

import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB;

public abstract class ProvideRecentSearchDb implements Vh.e_2 {

    /**
     * The application and preferences pass unchanged to the module, which builds the database.
     */
    public static RecentSearchDB provide(RecentSearchModule module, Application application, AppPreferences appPreferences) {
        return (RecentSearchDB) Vh.d_2.c(
                module.provideRecentSearchDb(application, appPreferences)
        );
    }
}
