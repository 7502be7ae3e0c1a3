/*
 * Launches the app through AppStart against its started backend as a returning user and checks
 * that the launcher's route ends on NavigationActivity with the home tab selected and the Home,
 * Alerts and Profile labels on screen; the backend is stopped after each test.
 */
package start

import com.dorvodex.android.R
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class StartTest {
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    @Test
    fun `the launcher's route ends on the home screen with its tab bar`() {
        // Set before launch so the route runs for a returning user who has finished onboarding.
        CurrentUserProvider.isOnboardingCompleted = true

        val activity = app.launch()

        assertTrue(activity is NavigationActivity)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)!!
        assertEquals(R.id.navHome, navigation.selectedItemId)
        assertTrue(AppStart.visibleText(activity).containsAll(listOf("Home", "Alerts", "Profile")))
    }
}
