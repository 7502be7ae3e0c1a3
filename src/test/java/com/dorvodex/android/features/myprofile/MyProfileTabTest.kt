/*
 * Checks two Profile tab flows under Robolectric: signing out, and picking a country in the
 * country selector. Each test opens the tab through ProfileTestSupport and clicks by label. It
 * then inspects the app's userRepository and the intents that Robolectric recorded instead of
 * launching activities.
 */
package com.dorvodex.android.features.myprofile

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.countryselector.presentation.CountrySelectorActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Country
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class MyProfileTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    @After
    fun tearDown() = app.stop()

    @Test
    fun `a signed-in user signs out from the Profile tab and sees the signed-out hub leading to sign in`() {
        profile.signIn()
        val activity = profile.openProfileTab()
        compose.onNodeWithText("My profile").assertExists()

        profile.click("Sign out")

        // After sign-out the repository holds no user id, and the "Create account" text confirms
        // that the tab redrew as the signed-out hub.
        assertNull(App.get().userRepository.userId)
        compose.onNodeWithText("Create account").assertExists()
        profile.click("Sign in")
        // nextStartedActivity returns the intent the tab tried to start. It must target
        // OAuthActivity and carry "Login" as its startScreen extra.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OAuthActivity::class.java.name, next.component!!.className)
        assertEquals("Login", next.getStringExtra("startScreen"))
    }

    @Test
    fun `the country picked in the country selector becomes the selected country`() {
        // No sign-in happens here, so the country selector is reached while signed out.
        val activity = profile.openProfileTab()
        profile.click("Country")
        val intent = shadowOf(activity).nextStartedActivity
        // The selector is built from the recorded intent and set up by hand, then settled before
        // "Canada" is clicked.
        val selector = Robolectric.buildActivity(CountrySelectorActivity::class.java, intent).setup().get()
        profile.settle()

        profile.click("Canada")

        // The pick shows up in two places: as Country.CA in the repository and as the lowercase
        // code "ca" in the selector's result intent.
        assertEquals(Country.CA, App.get().userRepository.country)
        assertEquals("ca", shadowOf(selector).resultIntent.getStringExtra("country_code"))
    }
}
