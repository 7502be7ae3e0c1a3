/*
 * Tests the quick apply flow from the home screen through job detail into QuickApplyActivity. It
 * also tests what follows a sent application: the submitted screen with related jobs, the My jobs
 * tab, sign-in for a save after the session ends, and the score survey. The helpers write an
 * account, a quick-apply job and a profile straight into the fake backend and userRepository. They
 * move between activities by building each one from the intent Robolectric recorded. pickResume
 * answers the document picker with a file Uri, and the checks read the backend's applications,
 * uploads, saved jobs and feedback alongside the Compose tree.
 */
package com.dorvodex.android.features.quickapply

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.AccountRecord
import backend.JobRecord
import backend.NpsRecord
import com.dorvodex.android.R
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.time.Duration
import java.time.Instant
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
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class QuickApplyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    /**
     * The application context gives the cacheDir where resume files are written.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = app.stop()

    /**
     * Advances 1,000 ms of app time by default, then waits for Compose to go idle.
     */
    private fun settle(millis: Long = 1_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    private fun signIn(userId: String) {
        val token = "token-$userId"
        // The account is stored as confirmed, with terms accepted and an expiry of Long.MAX_VALUE
        // / 2, far beyond any test clock. The app's UserInfo gets the same token, expiry and
        // refresh token, so app and backend agree.
        app.backend.data.accounts["$userId@example.com"] = AccountRecord(
            userId, "$userId@example.com", "salt", "hash", termsAccepted = true, marketingOptIn = false, confirmed = true,
            accessToken = token, accessTokenExpiredAt = Long.MAX_VALUE / 2, refreshToken = "refresh-$userId",
        )
        App.get().userRepository.user = UserInfo(userId, token, Long.MAX_VALUE / 2, "refresh-$userId")
    }

    /** A quick-apply job in the backend, and a profile of the user that prefills the form. */
    private fun givenJobAndProfile(userId: String) {
        // job-qa is posted ten days before now, with isQuickApply set so its detail screen offers
        // Quick apply.
        app.backend.data.jobs += JobRecord(
            "job-qa", "au", "Barista", "Corner Cafe", "Melbourne VIC", "$30 an hour", Instant.now().minus(Duration.ofDays(10)), "Casual",
            "Coffee for commuters.", "Early starts.", isQuickApply = true,
        )
        app.backend.data.profiles[userId] = JSONObject()
            .put("givenName", "Ana").put("surName", "Citizen")
            .put("phoneNumber", "412345678").put("phoneNumberCountryCallingCode", "61")
            .put("currentLocation", "Richmond VIC").put("currentRole", "Barista")
    }

    /** From the app's start (home), the user opens the job and taps quick apply. */
    private fun openQuickApply(): Activity {
        CurrentUserProvider.isOnboardingCompleted = true
        val home = app.launch()
        // start records the job detail intent on home. Robolectric does not launch it, so the
        // detail activity is built from that intent.
        JobDetailActivity.start(home, "job-qa", null)
        val detail = Robolectric.buildActivity(JobDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        compose.onNodeWithText("Quick apply").performClick()
        // A short 200 ms settle lets the click record the quick apply intent before it is read.
        settle(200)
        val apply = shadowOf(detail).nextStartedActivity
        // The form is built from that intent and settled before it is returned.
        return Robolectric.buildActivity(QuickApplyActivity::class.java, apply).setup().get().also { settle() }
    }

    /**
     * Only nodes with a sibling reading "Laneway Coffee · Melbourne VIC", the related job card,
     * match. This keeps the job detail's own Save button out, and onFirst takes the first card's
     * button.
     */
    private fun relatedSave(label: String) =
        compose.onAllNodes(hasText(label) and hasAnySibling(hasText("Laneway Coffee · Melbourne VIC"))).onFirst()

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** The user picks [file] in the document picker the form opens. */
    private fun pickResume(activity: Activity, file: File) {
        compose.onNodeWithText("Choose a file (PDF, DOC, DOCX)").performScrollTo().performClick()
        settle(200)
        // The picker must be an ACTION_OPEN_DOCUMENT intent started for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The reply carries a file Uri to the written file, standing for the user's choice in the
        // picker.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }

    /**
     * The file's content begins with a PDF header. The first test compares the stored upload with
     * this exact text.
     */
    private fun resumeFile(name: String) = File(context.cacheDir, name).apply { writeText("%PDF-1.4 Ana Citizen, barista") }

    @Test
    fun `a prefilled quick apply with an uploaded resume is sent, shows the submitted screen and marks the job applied`() {
        signIn("user-qa")
        givenJobAndProfile("user-qa")
        val activity = openQuickApply()

        field("Full name").assert(hasText("Ana Citizen"))
        field("Email").assert(hasText("user-qa@example.com"))
        field("Where you live").assert(hasText("Richmond VIC"))

        // An empty required field is refused: nothing is sent.
        field("Where you live").performTextClearance()
        // The resume is picked after the field was cleared, so only the empty field can block the
        // send.
        pickResume(activity, resumeFile("resume.pdf"))
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()
        compose.onNodeWithText("This field is required").assertExists()
        // No POST to job_applications means the refused form never reached the backend.
        assertTrue(app.backend.requests.none { it.method == "POST" && it.path == "job_applications" })

        // "Fitzroy VIC" replaces the prefill and is the value the stored application must carry.
        field("Where you live").performTextInput("Fitzroy VIC")
        settle()
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()

        compose.onNodeWithText("Your application was sent").assertExists()
        settle()
        compose.onNodeWithText("Laneway Coffee · Melbourne VIC").assertExists()
        // single() requires exactly one quick application for the user.
        val sent = app.backend.data.quickApplications.getValue("user-qa").single()
        assertEquals("job-qa" to "Fitzroy VIC", sent.jobId to sent.residentialLocation)
        // The upload id on the application must resolve to the picked file's text.
        assertEquals("%PDF-1.4 Ana Citizen, barista", app.backend.data.applicationUploads.getValue(sent.resumeUploadId).content)
        assertEquals(listOf("job-qa"), app.backend.data.applications.getValue("user-qa").map { it.jobId })
        // RESULT_FIRST_USER is the result the form must set after a send.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
    }

    @Test
    fun `a quick application sent shows the My jobs tab from the next start, with its reminder and lists`() {
        signIn("user-qa")
        givenJobAndProfile("user-qa")
        // Seeds a saved job so the first My jobs list has an entry to show.
        app.backend.data.savedJobs["user-qa"] = mutableSetOf("job-1")
        val activity = openQuickApply()
        pickResume(activity, resumeFile("resume.pdf"))
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()
        // Drops the intents the form recorded so they do not mix with those of the next launch.
        shadowOf(activity).clearNextStartedActivities()

        // Started again: the My jobs tab shows, with the reminder of the new application.
        val home = app.launch() as NavigationActivity
        settle()
        // After the relaunch the My jobs badge must exist and be visible; the !! fails the test if
        // there is no badge.
        assertTrue(home.binding.navigation.getBadge(R.id.navMyJobs)!!.isVisible)
        home.binding.navigation.selectedItemId = R.id.navMyJobs
        settle(1_500)
        compose.onNodeWithText("Software Developer").assertExists()
        // The second tab, index 1, must show one node carrying both "Barista" and "Applied".
        home.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        settle(1_500)
        compose.onNode(hasText("Barista") and hasText("Applied")).assertExists()
    }

    @Test
    fun `a resume the service refuses fails its upload, and the form is not sent without a resume`() {
        signIn("user-qa")
        givenJobAndProfile("user-qa")
        val activity = openQuickApply()

        // A .txt file is picked, and the error text shows its upload was refused.
        pickResume(activity, resumeFile("resume.txt"))
        compose.onNodeWithText("The file could not be uploaded. Choose it again.").performScrollTo().assertExists()
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()
        // Sending without an uploaded resume shows "Add your resume", and nothing is posted.
        compose.onNodeWithText("Add your resume").assertExists()
        assertTrue(app.backend.requests.none { it.method == "POST" && it.path == "job_applications" })
    }

    @Test
    fun `saving a related job after the session ended asks to sign in, then saves it`() {
        signIn("user-qa")
        givenJobAndProfile("user-qa")
        val activity = openQuickApply()
        pickResume(activity, resumeFile("resume.pdf"))
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()
        // Two settles give the submitted screen and its related jobs time to appear.
        settle()

        // Clearing the user stands for a session that ended while the screen stayed open.
        App.get().userRepository.user = null
        // The submitted screen's first related job (job detail's Save lies behind the screen).
        relatedSave("Save").performScrollTo().performClick()
        settle(200)
        val auth = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, auth.intent.component?.className)
        // The sign-in intent must carry an AuthInterimConfig whose display mode is a dialog.
        val interim = auth.intent.getParcelableExtra<AuthInterimConfig>(AuthenticationActivity.EXTRA_CONFIG)!!
        assertTrue(interim.displayMode is AuthInterimConfig.DisplayMode.Dialog)
        // Nothing may be saved before the user signs in again.
        assertTrue(app.backend.data.savedJobs["user-qa"].orEmpty().isEmpty())

        // The user is signed in again before the result is delivered, so the pending save runs
        // with a session.
        signIn("user-qa")
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, null)
        settle()
        // Exactly one job is saved, and the card's button now reads Saved.
        assertEquals(1, app.backend.data.savedJobs["user-qa"]?.size)
        relatedSave("Saved").assertExists()
    }

    @Test
    fun `the survey after the application sends its score and feedback, then shows the related jobs`() {
        signIn("user-qa")
        givenJobAndProfile("user-qa")
        // The survey flag is on before the application is sent.
        app.backend.data.remoteConfig["feature_nps_feedback_post_apply"] = "true"
        val activity = openQuickApply()
        pickResume(activity, resumeFile("resume.pdf"))
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()
        settle()

        // Picks the score 9, and the short settle lets the reason field appear.
        compose.onNodeWithText("9").performClick()
        settle(200)
        field("What is the main reason for your score?").performTextInput("Quick to apply")
        compose.onNodeWithText("Send feedback").performClick()
        settle()
        // NpsRecord is compared as a whole: the user, the score 9 and the typed reason.
        assertEquals(NpsRecord("user-qa", 9, "Quick to apply"), app.backend.data.npsFeedback.single())
        compose.onNodeWithText("Thanks for your feedback!").assertExists()
        // After the thanks message, the related jobs with their Save buttons are shown.
        relatedSave("Save").assertExists()
    }
}
