/*
 * Keeps the bottom navigation bar and the main content fragment in step: each tab id maps to one
 * fragment class, placed in R.id.mainContent and tagged with its class name so it can be found
 * again. Before a tab fragment is replaced, the state of every tab fragment the manager holds is
 * saved in NavStateStore, and a newly created fragment gets its stored state back. Reselecting a
 * tab clears the stored state and resets a container fragment to its root. The selected tab id
 * goes through a Bundle with saveState and restoreState, and restoreState has to run before
 * refreshMenu for that id to be used.
 */
package app.navigation2

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.features.home.presentation.HomeFragmentContainer
import com.dorvodex.android.features.evleren.presentation.EvleRenFragment
import com.dorvodex.android.features.myjobs.presentation.MyJobsFragmentContainer
import com.dorvodex.android.features.onplatform.presentation.OnPlatformMatchingFragment
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import myjobs.JobTab
import profile.ProfileNavigationEvent

class BottomNavController(
    private val navigationView: BottomNavigationView,
    private val fragmentManager: FragmentManager,
    private val stateStore: NavStateStore,
    private val onTabSelected: (Int) -> Unit
) {

    /**
     * Holds Fragment.SavedState per fragment class name across tab switches; hasSavedState decides
     * at construction whether the first tab fragment is created at once.
     */
    interface NavStateStore {
        fun saveFragmentState(fragmentName: String, state: Fragment.SavedState)
        fun getSavedState(fragmentName: String): Fragment.SavedState?
        fun clearSavedState(fragmentName: String)
        fun hasSavedState(): Boolean
    }

    /**
     * Whether the For you tab holds the on-platform matches (feature ON_PLATFORM_MATCHING) rather
     * than the local jobs.
     */
    var isPlatformMatching = false

    /**
     * -1 means no tab remembered yet; refreshMenu then falls back to the bar's current selection.
     */
    private var selectedTabId = -1

    /**
     * The For tab resolves to one of two classes depending on isPlatformMatching, so that flag
     * must be set before the tab is shown; an unknown id throws.
     */
    private fun fragmentClassForTab(tabId: Int): Class<*> = when (tabId) {
        R.id.navHome -> HomeFragmentContainer::class.java
        R.id.navFor -> if (isPlatformMatching) OnPlatformMatchingFragment::class.java else EvleRenFragment::class.java
        R.id.navMyJobs -> MyJobsFragmentContainer::class.java
        R.id.navMyAlerts -> AlertsFragment::class.java
        R.id.navMyProfile -> MyProfileFragmentContainer::class.java
        else -> throw IllegalArgumentException("Invalid tabId")
    }

    init {
        // A null tint list shows the icons in their own colours rather than the bar's tint.
        navigationView.itemIconTintList = null
        navigationView.setOnItemSelectedListener { item -> onTabItemSelected(item) }
        navigationView.setOnItemReselectedListener { item -> onTabReselected(item) }

        // With stored state, no fragment is created here; a later ensureFragmentForTab call, from
        // refreshMenu or a tab selection, creates it.
        if (!stateStore.hasSavedState()) {
            ensureFragmentForTab(navigationView.selectedItemId)
        }
    }

    /**
     * Rebuilt on each access; it lists both For tab classes so the state of either one is saved.
     */
    private val fragmentNames get() = hashSetOf(
        HomeFragmentContainer::class.java.name,
        EvleRenFragment::class.java.name,
        OnPlatformMatchingFragment::class.java.name,
        MyJobsFragmentContainer::class.java.name,
        AlertsFragment::class.java.name,
        MyProfileFragmentContainer::class.java.name,
    )

    private fun showTab(tabId: Int) {
        val fragmentClass = fragmentClassForTab(tabId)
        val fragmentName = fragmentClass.name
        val existingFragment = fragmentManager.findFragmentByTag(fragmentName)

        // Dropping the stored state makes the tab open fresh the next time its fragment is
        // created.
        stateStore.clearSavedState(fragmentName)
        if (existingFragment is BaseContainerFragment) {
            existingFragment.resetToRoot()
        } else {
            // Setting selectedItemId fires the item-selected listener, which creates the fragment
            // through onTabItemSelected.
            if (navigationView.selectedItemId != tabId) navigationView.selectedItemId = tabId
        }
    }

    private fun ensureFragmentForTab(tabId: Int) {
        val fragmentClass = fragmentClassForTab(tabId)
        val fragmentName = fragmentClass.name
        // A fragment already carrying this tag means the tab is on screen, so nothing is replaced.
        if (fragmentManager.findFragmentByTag(fragmentName) != null) return

        val newFragment = fragmentClass.newInstance() as Fragment
        // getSavedState may return null, in which case the fragment starts fresh.
        newFragment.setInitialSavedState(stateStore.getSavedState(fragmentName))

        // Keep the state of the tab fragments that the replacement removes.
        fragmentManager.fragments.forEach { fragment ->
            val name = fragment.javaClass.name
            // Only tab fragments are saved; other fragments in the manager are ignored.
            if (fragmentNames.contains(name)) {
                fragmentManager.saveFragmentInstanceState(fragment)?.let { savedState ->
                    stateStore.saveFragmentState(name, savedState)
                }
            }
        }

        // commit is asynchronous, so callers that look the fragment up right after must run
        // executePendingTransactions first.
        fragmentManager.beginTransaction()
            .replace(R.id.mainContent, newFragment, fragmentName)
            .commit()
    }

    fun showTabItem(tab: BottomNavTab) = navigationView.menu.children.forEach { menuItem ->
        if (menuItem.itemId == tab.menuItemId()) menuItem.isVisible = true
    }

    fun hideTabItem(tab: BottomNavTab) {
        navigationView.menu.children.forEach { menuItem ->
            if (menuItem.itemId == tab.menuItemId()) menuItem.isVisible = false
        }
        // Hiding the selected tab moves the user to Home.
        if (navigationView.selectedItemId == tab.menuItemId()) showHome()
    }

    fun refreshMenu(shouldShowMyJobsTab: Boolean) {
        val menuResourceId = when {
            shouldShowMyJobsTab -> R.menu.bottom_nav_with_my_jobs
            else -> R.menu.bottom_nav_without_my_jobs

        }
        // The remembered tab id is applied again once the menu has been rebuilt, and its fragment
        // is created if missing.
        navigationView.menu.clear()
        navigationView.inflateMenu(menuResourceId)
        val currentTabId =
            if (selectedTabId != -1) selectedTabId else navigationView.selectedItemId
        navigationView.selectedItemId = currentTabId
        ensureFragmentForTab(currentTabId)
        navigationView.visibility = View.VISIBLE
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            selectedTabId = it.getInt(KEY_SELECTED_TAB_ID, -1)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt(KEY_SELECTED_TAB_ID, navigationView.selectedItemId)
    }

    fun showAppliedJobs() {
        showTab(R.id.navMyJobs)
        // Finishes the pending tab transaction so that findFragmentByTag can see the container.
        fragmentManager.executePendingTransactions()
        (fragmentManager.findFragmentByTag(MyJobsFragmentContainer::class.java.name) as? MyJobsFragmentContainer)
            ?.selectTab(JobTab.AppliedJobs)
    }

    fun showHome() {
        showTab(R.id.navHome)
    }

    fun onProfileEvent(event: ProfileNavigationEvent) {
        showTab(R.id.navMyProfile)
        // Same flush as in showAppliedJobs, done before the profile editor is opened.
        fragmentManager.executePendingTransactions()
        (fragmentManager.findFragmentByTag(MyProfileFragmentContainer::class.java.name) as?
                MyProfileFragmentContainer)
            ?.openEditProfile(event.destination())
    }

    fun showSavedJobs() {
        showTab(R.id.navMyJobs)
        fragmentManager.executePendingTransactions()
        (fragmentManager.findFragmentByTag(MyJobsFragmentContainer::class.java.name) as? MyJobsFragmentContainer)
            ?.selectTab(JobTab.SavedJobs)
    }

    private fun onTabReselected(item: MenuItem) {
        showTab(item.itemId)
        selectedTabId = item.itemId
    }

    private fun onTabItemSelected(item: MenuItem): Boolean {
        // The callback runs before the fragment switch, and returning true lets the bar mark the
        // item as selected.
        onTabSelected(item.itemId)
        ensureFragmentForTab(item.itemId)
        selectedTabId = item.itemId
        return true
    }

    companion object {
        private const val KEY_SELECTED_TAB_ID = "bottom_nav_selected_tab_id"
    }
}
