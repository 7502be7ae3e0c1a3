/*
 * Drives the video-screening flow end to end under Robolectric. openRecording turns the feature on
 * in the backend's remote config, creates and signs in an account, applies it to a job marked as
 * wanting a video, opens the Applied tab of My jobs and taps the card's button, then builds the
 * recording activity from the intent home started. click and settle wait for each label and let
 * the looper and backend calls finish. The tests check the backend's stored upload and application
 * status, then hand the recording's result back to home to see the card change.
 */
package com.dorvodex.android.features.video

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import backend.applyToJob
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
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
class VideoScreeningTest {
    /**
     * An empty rule launches nothing; activities come from AppStart or Robolectric, and the rule
     * finds whatever Compose content they show.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test instance gets its own backend, and tearDown stops it.
     */
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /** Clicks through the node's click action: the pages of My jobs are not laid out under Robolectric. */
    private fun click(text: String) {
        // Waits up to 10 s of real time, because a label can appear only after a backend reply.
        app.settleUntilShown(compose, hasText(text))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    private fun settle() {
        // This is 1.5 s of looper time in 100 ms steps, plus waiting for the app's HTTP calls in
        // flight.
        app.settle(1_500)
        compose.waitForIdle()
    }

    /**
     * Both are set by openRecording, and the first test needs them to return the recording's
     * result to home.
     */
    private lateinit var home: NavigationActivity
    private lateinit var request: Intent

    /**
     * A signed-in user who applied to a job that asks for a video opens the Applied list of My jobs
     * and the job's card's button, and gets the recording screen for that job.
     */
    private fun openRecording(): Activity {
        // Set before the app launches, so the app reads it on start.
        app.backend.data.remoteConfig["feature_video_screening"] = "true"
        val component = App.get()
        // The !! fails the test if the account can't be created; applyToJob needs the backend's
        // userId.
        val userId = app.backend.data.createAccount("sam@example.com", "secret-1")!!.userId
        component.loginSession.signIn(runBlocking { component.authRepository.login("sam@example.com", "secret-1") })
        app.backend.data.applyToJob(userId, "job-4")
        // This marks job-4 as wanting a video, which is what puts "Record video" on its card.
        app.backend.data.videoScreeningJobs += "job-4"
        CurrentUserProvider.isOnboardingCompleted = true
        component.appPreferences.setHasQuickApply("au", true)
        home = app.launch() as NavigationActivity
        home.binding.navigation.selectedItemId = R.id.navMyJobs
        settle()
        // Tab 1 is Applied. The settle after each switch lets the list load before the button is
        // looked for.
        home.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        settle()

        click("Record video")
        // Home may have started other activities first, so the for-result starts are drained until
        // the recording one. first throws if none matches before the queue runs out.
        request = generateSequence { shadowOf(home).nextStartedActivityForResult?.intent }
            .first { it.component?.className == VideoRecordingResponseActivity::class.java.name }
        // Robolectric records the start but doesn't run it, so the activity is built from the same
        // intent, which carries the job.
        return Robolectric.buildActivity(VideoRecordingResponseActivity::class.java, request).setup().get().also { settle() }
    }

    private fun record() {
        click("Record")
        click("Stop")
    }

    @Test
    fun `a video recorded for an applied job is uploaded, and My jobs shows it submitted`() {
        val recording = openRecording()
        assertTrue("Registered Nurse" in AppStart.visibleText(recording))
        record()
        click("Submit")

        assertTrue(recording.isFinishing)
        // single() also asserts that exactly one upload was stored.
        val video = app.backend.data.videoUploads.values.single()
        assertEquals("job-4", video.jobId)
        assertTrue(video.content!!.startsWith("stand-in video"))
        // Two single() calls: one user holding one application.
        assertEquals("Submitted", app.backend.data.applications.values.single().single().videoScreeningStatus)

        // Replays the result against the same request intent, as if the recording had returned to
        // home.
        shadowOf(home).receiveResult(request, shadowOf(recording).resultCode, shadowOf(recording).resultIntent)
        settle()
        compose.onNodeWithText("Video submitted").assertExists()
        compose.onNodeWithText("Record video").assertDoesNotExist()
    }

    @Test
    fun `an upload the service refuses shows the error, and trying again once it takes the video submits it`() {
        // With a limit of 10 characters the backend refuses the recorded content.
        app.backend.data.maxVideoUploadChars = 10
        val recording = openRecording()
        record()
        click("Submit")
        compose.onNodeWithText("The video could not be uploaded.").assertExists()
        assertEquals(null, app.backend.data.applications.values.single().single().videoScreeningStatus)

        // The retry sends the same recording, with no new take.
        app.backend.data.maxVideoUploadChars = 5_000_000
        click("Try again")
        assertTrue(recording.isFinishing)
        assertEquals("Submitted", app.backend.data.applications.values.single().single().videoScreeningStatus)
    }
}
