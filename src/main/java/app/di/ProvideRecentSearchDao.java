/*
 * Supplies the RecentSearchDao that RecentSearchModule obtains from a RecentSearchDB, the type
 * ProvideRecentSearchDb supplies; a null DAO throws a NullPointerException.
 */
package app.di;

import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB;

import recentsearch.RecentSearchDao;

public abstract class ProvideRecentSearchDao implements dagger.internal.Factory {

    public static RecentSearchDao provide(RecentSearchModule module, RecentSearchDB recentSearchDB) {
        return (RecentSearchDao) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideRecentSearchDao(recentSearchDB)
        );
    }
}
