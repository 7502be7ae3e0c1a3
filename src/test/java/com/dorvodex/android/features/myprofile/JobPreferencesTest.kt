/*
 * Drives the job-locations flow end to end under Robolectric. A signed-in user with two seeded
 * locations opens the editor from the Profile tab, removes one and saves. ProfileTestSupport signs
 * in, sets the flag and opens the tab, and the local tap helper waits for a clickable label before
 * pressing it. Robolectric only records activities that are started for a result, so the test
 * builds the editor from the recorded intent and later hands its result back to the tab by hand.
 * The test then checks the backend's stored list and the tab's confirmation text.
 */
package com.dorvodex.android.features.myprofile

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import com.dorvodex.android.features.myprofile.presentation.JobPreferencesActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class JobPreferencesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    @After
    fun tearDown() = app.stop()

    /**
     * Waits through app.settleUntilShown for a node that has both the label and a click action,
     * then clicks that same match and settles. This keeps a label that appears only after a
     * backend reply from being clicked too early.
     */
    private fun tap(label: String) {
        app.settleUntilShown(compose, hasText(label) and hasClickAction())
        compose.onNode(hasText(label) and hasClickAction()).performClick()
        profile.settle()
    }

    /**
     * Builds one job location in the JSON shape the backend stores: a display address, the country
     * code "AUS" and a nested geoLocation with latitude and longitude.
     */
    private fun place(address: String, lat: Double, lng: Double) = JSONObject()
        .put("displayAddress", address).put("countryCode", "AUS")
        .put("geoLocation", JSONObject().put("latitude", lat).put("longitude", lng))

    @Test
    fun `the user removes a job location, saves, and the tab tells the changes were saved`() {
        val userId = profile.signIn()
        profile.flag("feature_profile_onboarding")
        // Two locations are seeded so that removing "Perth WA" leaves exactly one, Sydney, as the
        // checks after saving expect.
        app.backend.data.jobLocations[userId] = JSONArray().put(place("Sydney NSW, AUS", -33.87, 151.21)).put(place("Perth WA, AUS", -31.95, 115.86))
        val tab = profile.openProfileTab()

        profile.click("Job locations")
        // Robolectric records the editor's start instead of launching it. The recorded request
        // keeps the intent that is needed both to build the screen and to return its result.
        val request = shadowOf(tab).nextStartedActivityForResult
        assertEquals(JobPreferencesActivity::class.java.name, request.intent.component!!.className)
        // The editor is built and set up by hand from the tab's own intent, so it sees the same
        // extras the tab passed.
        val screen = Robolectric.buildActivity(JobPreferencesActivity::class.java, request.intent).setup().get()
        profile.settle()
        tap("Perth WA")
        tap("Save")

        // The backend's stored array is read after saving: one entry must be left, and it must be
        // Sydney.
        val saved = app.backend.data.jobLocations.getValue(userId)
        assertEquals(1, saved.length())
        assertEquals("Sydney NSW, AUS", saved.getJSONObject(0).getString("displayAddress"))
        // isFinishing shows that the editor closed itself after the save.
        assertTrue(screen.isFinishing)
        // Robolectric does not deliver the result, so the editor's result intent is handed back to
        // the tab as RESULT_OK. The tab's confirmation message can only appear after this.
        shadowOf(tab).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        profile.settle()
        compose.onNodeWithText("Your changes have been saved").assertExists()
    }
}
