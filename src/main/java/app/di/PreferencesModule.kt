/*
 * Opens the app's private preferences file, named after the package plus a _preferences suffix,
 * for the app to share.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class PreferencesModule {
    /**
     * The app's default preferences file.
     */
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE)
}
