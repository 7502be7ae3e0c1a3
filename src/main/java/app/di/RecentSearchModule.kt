/*
 * Creates the recent-search database on the application and takes the recent-search DAO from the
 * database it is given.
 */
package app.di

import android.app.Application
import com.dorvodex.android.features.recentsearches.data.database.RecentSearchDB
import preferences.AppPreferences
import recentsearch.RecentSearchDao

class RecentSearchModule {
    fun provideRecentSearchDb(application: Application, appPreferences: AppPreferences): RecentSearchDB =
        RecentSearchDB(application)

    fun provideRecentSearchDao(recentSearchDB: RecentSearchDB): RecentSearchDao = recentSearchDB.recentSearchDao()
}
