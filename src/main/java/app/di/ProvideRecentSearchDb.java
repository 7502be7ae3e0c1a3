/*
 * Supplies the RecentSearchDB that RecentSearchModule builds from the Application and
 * preferences.AppPreferences, a different type from the app.config.AppPreferences used elsewhere
 * here; a null database throws a NullPointerException.
 */
package app.di;

import android.app.Application;

import preferences.AppPreferences;

import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB;

public abstract class ProvideRecentSearchDb implements dagger.internal.Factory {

    public static RecentSearchDB provide(RecentSearchModule module, Application application, AppPreferences appPreferences) {
        return (RecentSearchDB) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRecentSearchDb(application, appPreferences)
        );
    }
}
