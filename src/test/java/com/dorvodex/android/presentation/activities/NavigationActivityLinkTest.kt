package com.dorvodex.android.presentation.activities

import android.content.Intent
import android.net.Uri
import com.dorvodex.android.R
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class NavigationActivityLinkTest {
    private val app = AppStart().apply { startBackend() }

    @Before
    fun returningUser() {
        CurrentUserProvider.isOnboardingCompleted = true
    }

    @After
    fun tearDown() = app.stop()

    private fun NavigationActivity.tabContent() = supportFragmentManager.findFragmentById(R.id.mainContent)

    @Test
    fun `a link that opens the app reaches the home screen and opens the screen it names`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://au.jobboard.example/alerts?destination=MyAlerts"))

        val screen = app.launch(link) as NavigationActivity

        assertEquals(R.id.navMyAlerts, screen.binding.navigation.selectedItemId)
        assertTrue(screen.tabContent() is AlertsFragment)
    }

    @Test
    fun `a push message's url extra goes on with the launch intent and opens its screen`() {
        val push = Intent().putExtra("google.message_id", "0:1").putExtra("url", "https://au.jobboard.example/?destination=MyProfile")

        val screen = app.launch(push) as NavigationActivity

        assertEquals("0:1", screen.intent.getStringExtra("google.message_id"))
        assertEquals(R.id.navMyProfile, screen.binding.navigation.selectedItemId)
        assertTrue(screen.tabContent() is MyProfileFragmentContainer)
    }
}
