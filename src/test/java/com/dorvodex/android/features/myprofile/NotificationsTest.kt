/*
 * Checks that turning off job alerts on the notification settings screen flips the toggle and
 * writes the choice to the app's preferences. The test signs in, opens the Profile tab and follows
 * the "Notification settings" entry. It finds the toggle by its toggleable semantics together with
 * its "Job alerts" label.
 */
package com.dorvodex.android.features.myprofile

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.dorvodex.android.ng.application.App
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class NotificationsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    @After
    fun tearDown() = app.stop()

    @Test
    fun `the notification settings screen turns job alerts off and keeps the choice`() {
        profile.signIn()
        val activity = profile.openProfileTab()

        profile.click("Notification settings")
        // The heading check makes sure the click reached the settings screen before the toggle is
        // looked up.
        assertTrue(AppStart.visibleText(activity).contains("Notifications"))
        val jobAlerts = compose.onNode(isToggleable() and hasText("Job alerts"))
        // Job alerts start on, so the single click below must turn them off.
        jobAlerts.assertIsOn()

        jobAlerts.performClick()
        profile.settle()

        jobAlerts.assertIsOff()
        // The off state must reach appPreferences as well, not only the switch on screen.
        assertFalse(App.get().appPreferences.jobAlertsEnabled)
    }
}
