/*
 * Robolectric test of the profile form's work experience and role preference fields with their
 * flags turned on. A signed-in user opens the form from the Profile tab, fills in the basic fields
 * and a resume, and adds an experience by picking a suggested job title. The user then chooses a
 * role and saves the form. The harness matches the other profile tests: each form is built from
 * the intent the tab records, kept in forms, and closed in tearDown before the backend stops. The
 * assertions read the backend's stored profile to check the ids saved with each entry.
 */
package com.dorvodex.android.features.myprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
/** Each test class runs in a fresh JVM: one form journey per class keeps Compose's state of one from the next. */
class CreateEditProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    /**
     * Forms built during the test, kept so that tearDown can destroy any still open.
     */
    private val forms = mutableListOf<ActivityController<CreateEditProfileActivity>>()

    /** The forms still open are closed first, so that no screen of this test is left waiting on the next one. */
    @After
    fun tearDown() {
        // Forms are destroyed before the backend stops, so none is left with work pending against
        // it.
        forms.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        app.stop()
    }

    /** The form the Profile tab opened last, as its result would come back to the tab. */
    private fun formOpenedBy(tab: Activity): Pair<Intent, Activity> {
        val intent = shadowOf(tab).nextStartedActivityForResult.intent
        assertEquals(CreateEditProfileActivity::class.java.name, intent.component!!.className)
        // setup() brings the form to resumed and visible, after which settle lets it finish
        // loading.
        val form = Robolectric.buildActivity(CreateEditProfileActivity::class.java, intent).setup()
        forms += form
        profile.settle()
        return intent to form.get()
    }

    /** Closes the forms that finished, as the system would. */
    private fun closeFinishedForms() {
        forms.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        profile.settle()
    }

    /** Opens the form the way a user without a profile reaches it: the Profile tab's My profile. */
    private fun openForm(): Activity {
        // The Profile tab's flag is set inside this helper; the field flags must already be set by
        // the caller.
        profile.flag("feature_show_profile")
        val tab = profile.openProfileTab()
        profile.click("My profile")
        return formOpenedBy(tab).second
    }

    private fun pickResume(form: Activity, name: String, content: String) {
        // A real file in the form's cache is returned as the picker result, so no picker screen is
        // needed.
        val file = File(form.cacheDir, name).apply { writeText(content) }
        profile.click("Upload resume")
        val picker = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        profile.settle()
    }

    @Test
    fun `a user adds a work experience from a suggested job title and picks a role, and both are saved`() {
        val userId = profile.signIn()
        // Both field flags are set before openForm, so the form opens with these fields present.
        profile.flag("feature_profile_role_preferences_field")
        profile.flag("feature_profile_work_experience_field")
        val form = openForm()
        profile.type("First name", "Alex")
        profile.type("Last name", "Tan")
        profile.type("Phone number", "412345678")
        profile.type("Location", "Melbourne VIC")
        pickResume(form, "alex-cv.pdf", "Alex's resume")

        profile.click("Add work experience")
        profile.click("Job title")
        // Searching for "chef" offers suggestions. Picking Head Chef stores roleId "chef" and
        // industryId "hospitality" along with the title.
        profile.type("Search job titles", "chef")
        profile.click("Head Chef")
        profile.type("Company name", "Cafe Roma")
        profile.click("Save")
        // The summary line joins the job title and the company with a comma.
        compose.onNodeWithText("Head Chef, Cafe Roma").assertExists()
        profile.click("Choose roles")
        profile.click("Barista")
        // The first Save confirms the chosen roles; the second saves the whole form, which then
        // finishes.
        profile.click("Save")
        profile.click("Save")

        assertTrue(form.isFinishing)
        val saved = app.backend.data.profiles.getValue(userId)
        val experience = saved.getJSONArray("workExperience").getJSONObject(0)
        // Each of the four experience fields is read as a string, in the same order as the
        // expected list.
        assertEquals(listOf("Head Chef", "Cafe Roma", "chef", "hospitality"),
            listOf("jobTitle", "businessName", "roleId", "industryId").map(experience::getString))
        val role = saved.getJSONArray("rolePreferences").getJSONObject(0)
        // The role is stored as the pair of ids barista and hospitality, not as the label Barista
        // that was clicked.
        assertEquals("barista" to "hospitality", role.getString("role") to role.getString("industry"))
    }
}
