package app.di;

import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB;

import recentsearch.RecentSearchDao;

public abstract class ProvideRecentSearchDao implements Vh.e_2 {

    /**
     * Obtains the DAO from whichever database instance the graph supplies here.
     */
    public static RecentSearchDao provide(RecentSearchModule module, RecentSearchDB recentSearchDB) {
        return (RecentSearchDao) Vh.d_2.c(
                module.provideRecentSearchDao(recentSearchDB)
        );
    }
}
