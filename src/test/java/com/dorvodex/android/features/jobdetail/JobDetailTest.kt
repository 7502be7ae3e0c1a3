/*
 * Tests JobDetailActivity against the backend started for each test. openJob starts the screen as
 * a job list does, from a plain Activity whose queued intent is used to build it, and keeps the
 * controller so a test can drive its lifecycle. signIn seeds matching sessions in the backend and
 * in the app, installBrowser gives link intents a target, and savedJobs reads the backend's saved
 * set. The tests cover a job's content, salary graph, save toggle and linkout that closes on
 * return; an unknown job's error state and retry; a signed-out save that completes after sign-in;
 * and quick apply and a related search starting the right screens with their arguments.
 */
package com.dorvodex.android.features.jobdetail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import backend.AccountRecord
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.auth.presentation.AuthenticationActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class JobDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = app.stop()

    private fun settle(millis: Long = 1_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    /**
     * This is set by openJob; reading it before openJob has run throws.
     */
    private lateinit var screen: ActivityController<JobDetailActivity>

    /** Opens the job the way a job list does (JobDetailActivity.start) and lets it load. */
    private fun openJob(jobId: String): Activity {
        // A plain Activity stands in as the launcher, since start only needs a context that queues
        // the intent.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        JobDetailActivity.start(list, jobId, null)
        // Robolectric queues the started intent instead of launching it, so the detail screen is
        // built from it by hand.
        val intent = shadowOf(list).nextStartedActivity
        screen = Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup()
        // Settling before returning lets the job request finish, so the screen shows its loaded or
        // error state.
        return screen.get().also { settle() }
    }

    private fun signIn(userId: String) {
        val token = "token-$userId"
        app.backend.data.accounts["$userId@example.com"] = AccountRecord(
            userId, "$userId@example.com", "salt", "hash", termsAccepted = true, marketingOptIn = false, confirmed = true,
            accessToken = token, accessTokenExpiredAt = Long.MAX_VALUE / 2, refreshToken = "refresh-$userId",
        )
        // The user repository gets the same token and expiry as the backend account, so the app's
        // requests match that account.
        App.get().userRepository.user = UserInfo(userId, token, Long.MAX_VALUE / 2, "refresh-$userId")
    }

    /** One browser on the device, so links open in it rather than the "no browser" dialog. */
    private fun installBrowser() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info)
    }

    /**
     * toSet ignores order and duplicates, and orEmpty gives an empty set for a user with no entry.
     */
    private fun savedJobs(userId: String) = app.backend.data.savedJobs[userId]?.toSet().orEmpty()

    @Test
    fun `a job shows its content and salary graph, is saved and unsaved, and applies on the company site, closing on the return`() {
        signIn("user-1")
        installBrowser()
        val activity = openJob("job-1")

        compose.onNodeWithText("Software Developer").assertExists()
        compose.onNodeWithText("Harbour Tech").assertExists()
        compose.onNodeWithText("$110,000 - $130,000 a year").assertExists()
        // Jobs like it: job-1 and job-2 ("Senior Software Developer", $150,000).
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("average", substring = true))
        compose.onNodeWithText("Salary for similar jobs: $110,000 – $150,000 (average $130,000)").assertExists()

        compose.onNodeWithText("Save").performClick()
        settle()
        assertEquals(setOf("job-1"), savedJobs("user-1"))
        // Once the job is saved, the button reads Saved, and clicking it again removes the job
        // from the backend.
        compose.onNodeWithText("Saved").performClick()
        settle()
        assertEquals(emptySet<String>(), savedJobs("user-1"))

        compose.onNodeWithText("Apply on company site").performClick()
        settle(200)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The company site is reached through the backend's linkout URL for the job, not through a
        // direct employer address.
        assertEquals("${app.backend.baseUrl}jobs/job-1/linkout", opened.dataString)

        // Back from the company site, the linkout's return closes the job.
        screen.pause().stop().restart().resume()
        settle(200)
        // The screen closes when the user comes back from the linkout, so the job is left behind.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `an unknown job shows the error state and trying again asks the server again`() {
        openJob("no-such-job")
        compose.onNodeWithText("Something went wrong").assertExists()

        compose.onNodeWithText("Try again").performClick()
        settle()
        // One request is made when the screen opens and one on retry, giving two requests whose
        // path is exactly jobs/no-such-job.
        assertEquals(2, app.backend.requests.count { it.path == "jobs/no-such-job" })
        compose.onNodeWithText("Something went wrong").assertExists()
    }

    @Test
    fun `saving while signed out asks for sign-in and saves once the user has signed in`() {
        val activity = openJob("job-3")
        compose.onNodeWithText("Save").performClick()
        settle(200)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // When signed out, Save starts the auth screen instead of saving, so nothing is stored
        // yet.
        assertEquals(emptySet<String>(), savedJobs("user-2"))

        // Signing in here skips the auth screen; the save asked for earlier then goes through on
        // its own within the settle.
        signIn("user-2")
        settle()
        assertEquals(setOf("job-3"), savedJobs("user-2"))
        compose.onNodeWithText("Saved").assertExists()
    }

    @Test
    fun `a quick-apply job opens quick apply and a related search opens its results`() {
        signIn("user-3")
        val activity = openJob("job-2")

        compose.onNodeWithText("Quick apply").performClick()
        settle(200)
        val apply = shadowOf(activity).nextStartedActivity
        assertEquals(QuickApplyActivity::class.java.name, apply.component!!.className)
        // IntentCompat reads the typed parcelable on every API level, and the job id shows that
        // quick apply got this job.
        assertEquals("job-2", IntentCompat.getParcelableExtra(apply, QuickApplyActivity.QUICK_APPLY_ARG, QuickApplyParams::class.java)!!.jobId)

        // The related search row can sit below the fold, so the list is scrolled to it before the
        // click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Software Developer · Melbourne VIC"))
        compose.onNodeWithText("Software Developer · Melbourne VIC").performClick()
        settle(200)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        val inputs = IntentCompat.getParcelableExtra(search, "search_inputs", SearchInputs::class.java)!!
        // The related search splits the row's text into keywords and location at the dot.
        assertEquals("Software Developer" to "Melbourne VIC", inputs.params.keywords to inputs.params.location)
        // The search keeps the au site of the job it came from.
        assertTrue(inputs.params.siteId == "au")
    }
}
