package app.navigation2

import com.dorvodex.android.R

/**
 * The tabs of the bottom navigation, each with the id of its menu item.
 */
enum class BottomNavTab(private val menuItemId: Int) {
    Home(R.id.navHome),
    For(R.id.navFor),
    MyJobs(R.id.navMyJobs),
    MyAlerts(R.id.navMyAlerts),
    MyProfile(R.id.navMyProfile);

    fun menuItemId(): Int = menuItemId
}
