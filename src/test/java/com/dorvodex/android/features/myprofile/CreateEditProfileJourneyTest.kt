/*
 * Robolectric test of the full profile journey. A signed-in user turns on the profile flags, opens
 * the create form from the Profile tab and fills it in, including a resume returned as a picker
 * result and a shift availability step. The user saves, then reopens the form from the toolbar to
 * edit it. Forms are built by hand from the intents the tab records, and they are kept in forms so
 * that closeFinishedForms and tearDown can move them through their lifecycle as the system would.
 * ProfileTestSupport wraps sign in, flags, typing, clicking and settling against the shared app
 * and compose rule. Assertions read the backend's stored profile JSON and resume content, then the
 * tab's rendered summary.
 */
package com.dorvodex.android.features.myprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorvodex.android.R
import androidx.fragment.app.FragmentActivity
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.AppStart

/**
 * The en-rAU qualifier selects Australian English resources, which the text the test looks for is
 * matched against.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
/** The create-then-edit journey, in a JVM of its own (each test class runs in a fresh one). */
class CreateEditProfileJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built during construction, so each test has its own backend; ProfileTestSupport shares it
     * with the compose rule.
     */
    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    /**
     * Every form built so far, in the order opened; Robolectric moves each one through its
     * lifecycle only when told to.
     */
    private val forms = mutableListOf<ActivityController<CreateEditProfileActivity>>()

    /** The forms still open are closed first, so that no screen of this test is left waiting on the next one. */
    @After
    fun tearDown() {
        // Skips forms that closeFinishedForms has already destroyed, then takes the rest through
        // pause, stop and destroy before the backend stops.
        forms.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        app.stop()
    }

    /** The form the Profile tab opened last, as its result would come back to the tab. */
    private fun formOpenedBy(tab: Activity): Pair<Intent, Activity> {
        // This is the tab's recorded startActivityForResult. The intent is returned as well, so
        // the result can later be delivered against that same request.
        val intent = shadowOf(tab).nextStartedActivityForResult.intent
        assertEquals(CreateEditProfileActivity::class.java.name, intent.component!!.className)
        // setup() takes the form to resumed and visible, as a real launch would.
        val form = Robolectric.buildActivity(CreateEditProfileActivity::class.java, intent).setup()
        forms += form
        profile.settle()
        return intent to form.get()
    }

    /** Closes the forms that finished, as the system would. */
    private fun closeFinishedForms() {
        // isFinishing turns true once a form calls finish(). Destroying those forms stands in for
        // the system removing them before the tab receives its result.
        forms.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        profile.settle()
    }

    /** Opens the form the way a user without a profile reaches it: the Profile tab's My profile. */
    private fun openForm(): Activity {
        profile.flag("feature_show_profile")
        val tab = profile.openProfileTab()
        profile.click("My profile")
        return formOpenedBy(tab).second
    }

    private fun pickResume(form: Activity, name: String, content: String) {
        // The file is written to the form's cache directory, and its file Uri comes back as the
        // picker's result. This lets the form read real content without any picker screen.
        val file = File(form.cacheDir, name).apply { writeText(content) }
        profile.click("Upload resume")
        val picker = shadowOf(form).nextStartedActivityForResult
        // The result is matched to the picker's own intent and delivered as RESULT_OK, as if a
        // file had been chosen.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        profile.settle()
    }

    @Test
    fun `a user creates a profile with a resume and flagged fields, sees it, and an edit of it is saved`() {
        val userId = profile.signIn()
        profile.flag("feature_show_profile")
        // Each name becomes a flag; for example, about_me becomes feature_profile_about_me_field,
        // which the About me field filled below depends on.
        listOf("shift_availability", "about_me", "dob", "gender", "highest_education", "job_type").forEach { profile.flag("feature_profile_${it}_field") }
        val tab = profile.openProfileTab()
        profile.click("My profile")
        val (request, form) = formOpenedBy(tab)

        profile.type("First name", "Alex")
        profile.type("Last name", "Tan")
        profile.type("Phone number", "412345678")
        profile.type("Location", "Melbourne VIC")
        pickResume(form, "alex-cv.pdf", "Alex's resume")
        profile.type("About me", "Barista for ten years")
        // Typed as 02/03/1990 in dd/mm/yyyy form and stored as 1990-03-02, so the day comes first.
        profile.type("Date of birth (dd/mm/yyyy)", "02/03/1990")
        // The labels are clicked in this order, so each menu's name comes just before the option
        // chosen in it.
        listOf("Gender", "Female", "Highest education", "Degree", "Part time").forEach(profile::click)
        // The first Save leads to the shift availability step instead of closing the form.
        profile.click("Save")
        compose.onNodeWithText("Choose the days and times you can work").assertExists()
        for (day in listOf("Monday", "Wednesday")) for (shift in listOf("Morning", "Evening")) {
            // Each slot is found by its "day shift" description and scrolled into view before the
            // click, in case it lies off screen.
            compose.onNodeWithContentDescription("$day $shift").performScrollTo().performClick()
        }
        profile.click("Save")

        assertTrue(form.isFinishing)
        val saved = app.backend.data.profiles.getValue(userId)
        val days = saved.getJSONObject("shiftAvailability").getJSONObject("availability")
        // Days with empty arrays are dropped, which leaves only monday and wednesday, each holding
        // MORNING and EVENING as picked.
        assertEquals(mapOf("monday" to "[\"MORNING\",\"EVENING\"]", "wednesday" to "[\"MORNING\",\"EVENING\"]"),
            days.keys().asSequence().filter { days.getJSONArray(it).length() > 0 }.associateWith { days.getJSONArray(it).toString() })
        // optJSONObject gives null for any field that is not an object. Only shiftAvailability is
        // read through shiftType (SPECIFIC, since days were chosen); the other fields fall back to
        // their string form, such as the JSON array of job types.
        assertEquals(listOf("SPECIFIC", "Barista for ten years", "1990-03-02", "FEMALE", "DEGREE", "[\"PART_TIME\"]"),
            listOf("shiftAvailability", "aboutMe", "dateOfBirth", "gender", "highestEducation", "jobTypePreferences")
                .map { saved.optJSONObject(it)?.getString("shiftType") ?: saved.get(it).toString() })
        assertEquals("Alex", saved.getString("givenName"))
        assertEquals("412345678", saved.getString("phoneNumber"))
        assertEquals("alex-cv.pdf", saved.getString("resume"))
        // The backend's stored resume holds the text written to the file, so the upload carried
        // the file's content.
        assertEquals("Alex's resume", app.backend.data.resumes.getValue(userId).getValue("alex-cv.pdf").content)

        // The finished form is destroyed first, and only then does the tab get RESULT_OK for its
        // original request.
        closeFinishedForms()
        shadowOf(tab).receiveResult(request, Activity.RESULT_OK, null)
        profile.settle()
        compose.onNodeWithText("Alex Tan").assertExists()
        // The summary gives each chosen day its own line, with that day's shifts.
        compose.onNodeWithText("Monday: Morning, Evening\nWednesday: Morning, Evening").assertExists()
        compose.onNodeWithText("Part time").assertExists()
        // The toolbar's create-profile item opens the form again, this time over the saved
        // profile.
        tab.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create_profile, 0)
        val (_, edit) = formOpenedBy(tab)
        // The edit form starts with the saved location already in a text field.
        compose.onNode(hasSetTextAction() and hasText("Melbourne VIC")).assertExists()
        profile.type("First name", "Alexandra")
        profile.click("Any time")
        profile.click("Save")

        assertTrue(edit.isFinishing)
        assertEquals("Alexandra", app.backend.data.profiles.getValue(userId).getString("givenName"))
        // The surname was not edited and stays Tan, so saving an edit keeps the fields that were
        // left unchanged.
        assertEquals("Tan", app.backend.data.profiles.getValue(userId).getString("surName"))
        assertEquals("ANY_TIME", app.backend.data.profiles.getValue(userId).getJSONObject("shiftAvailability").getString("shiftType"))
    }
}
