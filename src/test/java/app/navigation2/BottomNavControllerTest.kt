/*
 * Robolectric tests of NavigationActivity's bottom navigation. Selecting a tab swaps the fragment
 * in the main content container. The choice survives activity recreation. Selecting the current
 * tab again empties that tab container's back stack. The idleMainLooper call after each change
 * lets pending fragment transactions commit before the test looks.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.features.home.presentation.HomeFragmentContainer
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class BottomNavControllerTest {

    /**
     * Returns the fragment in the main content container, which is the screen of the current tab.
     */
    private fun NavigationActivity.tabContent() = supportFragmentManager.findFragmentById(R.id.mainContent)

    /**
     * The onboarding flag is set before setup so the activity opens straight to the tabs.
     */
    private fun launch() = Robolectric.buildActivity(NavigationActivity::class.java).also {
        CurrentUserProvider.isOnboardingCompleted = true
        it.setup()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `selecting a tab shows its screen and keeps the choice across recreation`() {
        val controller = launch()
        val activity = controller.get()
        assertTrue(activity.tabContent() is HomeFragmentContainer)

        // Setting selectedItemId goes through the same listener a user's tap would.
        activity.binding.navigation.selectedItemId = R.id.navMyAlerts
        ShadowLooper.idleMainLooper()
        assertTrue(activity.tabContent() is AlertsFragment)

        // recreate rebuilds the activity from saved state, and the alerts tab must come back
        // selected.
        val recreated = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navMyAlerts, recreated.binding.navigation.selectedItemId)
        assertTrue(recreated.tabContent() is AlertsFragment)
    }

    @Test
    fun `reselecting a tab takes its container back to the root`() {
        val activity = launch().get()
        val home = activity.tabContent() as BaseContainerFragment
        // Pushing a child fragment gives the home container something to go back from.
        home.pushFragment(Fragment())
        ShadowLooper.idleMainLooper()
        assertTrue(home.canNavigateBack())

        // Home is already selected, so this counts as a reselection.
        activity.binding.navigation.selectedItemId = R.id.navHome
        ShadowLooper.idleMainLooper()

        assertFalse(home.canNavigateBack())
        // The identity check shows that the same container instance stays and only its stack is
        // reset.
        assertTrue(activity.tabContent() === home)
    }
}
