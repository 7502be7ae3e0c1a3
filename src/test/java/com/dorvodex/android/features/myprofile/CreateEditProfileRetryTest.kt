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
/** The form's load failure and retry, in a JVM of its own (each test class runs in a fresh one). */
class CreateEditProfileRetryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    private val forms = mutableListOf<ActivityController<CreateEditProfileActivity>>()

    /** The forms still open are closed first, so that no screen of this test is left waiting on the next one. */
    @After
    fun tearDown() {
        forms.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        app.stop()
    }

    /** The form the Profile tab opened last, as its result would come back to the tab. */
    private fun formOpenedBy(tab: Activity): Pair<Intent, Activity> {
        val intent = shadowOf(tab).nextStartedActivityForResult.intent
        assertEquals(CreateEditProfileActivity::class.java.name, intent.component!!.className)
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
        profile.flag("feature_show_profile")
        val tab = profile.openProfileTab()
        profile.click("My profile")
        return formOpenedBy(tab).second
    }

    private fun pickResume(form: Activity, name: String, content: String) {
        val file = File(form.cacheDir, name).apply { writeText(content) }
        profile.click("Upload resume")
        val picker = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        profile.settle()
    }

    @Test
    fun `when the roles cannot be loaded the form offers a retry, which loads it`() {
        profile.signIn()
        profile.flag("feature_profile_work_experience_field")
        val roles = app.backend.data.roles.toList()
        app.backend.data.roles.clear()
        openForm()
        compose.onNodeWithText("First name").assertDoesNotExist()

        app.backend.data.roles.addAll(roles)
        profile.click("Try again")

        compose.onNodeWithText("Add work experience").assertExists()
    }
}
