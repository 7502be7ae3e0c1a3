package splashscreen

import android.app.Activity
import com.dorvodex.android.R

/**
 * Runs before the launcher's onCreate, where the splash-screen library would swap the launch
 * theme for the app theme: puts the app theme in place.
 */
object SplashInstaller {
    fun install(activity: Activity) {
        activity.setTheme(R.style.Theme_App)
    }
}
