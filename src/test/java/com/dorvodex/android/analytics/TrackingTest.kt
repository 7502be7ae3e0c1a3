/*
 * End-to-end Robolectric tests that drive real screens against the test backend and then read what
 * each analytics sink recorded. The sinks are FirebaseAnalytics' logged events, the app's Branch
 * tracker, KruxEventAggregator's fired events and page views, and the log lines the impression
 * tracker writes under the tag "analytica". Screens are built with Robolectric from the intents
 * the previous screen started, and their Compose nodes are driven through the empty compose rule.
 * settle waits for both the app's background work and Compose to go idle before each next step.
 */
package com.dorvodex.android.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.JobRecord
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.dorvodex.android.ng.application.App
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import oauth.OAuthFlowType
import org.json.JSONObject
import org.junit.After
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchTimeStamps
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.domain.TriggerSource
import com.krux.androidsdk.aggregator.KruxEventAggregator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class TrackingTest {
    /**
     * The empty rule sets no content of its own. It finds the Compose hierarchies of activities
     * that Robolectric launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A fresh backend starts for each test and is stopped in tearDown.
     */
    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        // This removes the scheduler hook that the splash test installs, so the TestScheduler does
        // not leak into the next test.
        RxJavaPlugins.reset()
        app.stop()
    }

    @Test
    fun `the splash screen view and the onboarding skip reach Firebase with the properties the builders set`() {
        // The computation scheduler is replaced with a TestScheduler, so the splash timer only
        // moves when the test advances it. Four seconds are enough for the splash to move on.
        val splashClock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
        // Onboarding is not done, so the splash leads to the onboarding screen.
        CurrentUserProvider.isOnboardingCompleted = false
        val home = app.launch()
        splashClock.advanceTimeBy(4, TimeUnit.SECONDS)
        app.settle(500)
        // Robolectric does not start the next activity by itself. The onboarding screen is built
        // from the intent the home activity started.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.settle(1_000)
        onboarding.findViewById<TextView>(R.id.skipButton)!!.performClick()
        app.settle(1_000)

        val events = FirebaseAnalytics.getInstance(context).loggedEvents
        val splash = events.first { it.name == "screen_view" && it.params.getString("screen_name") == "splash" }
        assertEquals("SplashFragment", splash.params.getString("screen_class"))
        val skip = events.last { it.name == "onboarding_sign_up__skip" }.params
        // Comparing the whole map proves that the skip event carries exactly these properties. The
        // session and device ids come from the live session and the app preferences.
        assertEquals(
            mapOf(
                "feature" to "onboarding_sign_up", "action" to "skip", "screen" to "onboarding_sign_up",
                "session_id" to AnalyticsSession.current.id, "device_id" to App.get().appPreferences.deviceId,
            ),
            skip.keySet().associateWith { skip.getString(it) },
        )
        // The skip event must not be sent to Branch.
        assertTrue(App.get().branchTracker().trackedEvents.none { it.first == "onboarding_sign_up__skip" })
    }

    @Test
    fun `an event goes to Firebase with its own extras, to Branch only when asked, and to Salesforce as an event or a page view`() {
        // The Tracking builders are called directly with a hand-made job, so no screen or backend
        // data is involved.
        val job = Job(JobContent(id = "job-3", jobTitle = "Barista", location = "Melbourne VIC", workType = "Casual"), JobEngagement(id = "job-3"))

        Tracking.SaveJob.create(job, Screen.SearchResults, TriggerSource.SearchResults)
        Tracking.JobDetail.viewJob(job, SourcePages.SearchResult, Screen.JobDetail, TriggerSource.SearchResults)

        val firebase = FirebaseAnalytics.getInstance(context).loggedEvents.last { it.name == "save_job__create" }.params
        // The SearchResults trigger source is reported as "serp", with the feed "organic".
        assertEquals("serp" to "organic", firebase.getString("trigger_source") to firebase.getString("job_feed"))
        assertEquals("Barista", firebase.getString("job_title"))
        // Branch gets the job id but not the trigger source, so its payload is a separate set of
        // properties.
        val branch = App.get().branchTracker().trackedEvents.last { it.first == "save_job__create" }.second
        assertEquals("job-3", branch["job_id"])
        assertFalse("trigger_source" in branch)
        // The DMP event with this id must carry the job title and screen of the saved job.
        val saved = KruxEventAggregator.firedEvents.last { it.eventId == "OHPMkGmJ" }.attributes
        assertEquals("Barista" to "search_results", saved.getString("joraAppJobTitle") to saved.getString("joraAppScreen"))
        // viewJob produces a page view named job_detail. The location goes in the page attributes
        // and the current user id in the user attributes.
        val page = KruxEventAggregator.pageViews.last { it.pageName == "job_detail" }
        assertEquals("Melbourne VIC", page.pageAttributes.getString("joraAppJobLocation"))
        assertEquals(CurrentUserProvider.userId(), page.userAttributes.getString("joraAppUserId"))
    }

    @Test
    fun `a search, a job opened, saved and quick applied, a sign-in and the tabs reach Firebase, Branch and the DMP, and the cards seen the impression trackers`() {
        // The backend needs an account, a quick-apply job posted a day earlier, and a profile
        // stored under the account's user id.
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        app.backend.data.jobs += JobRecord(
            "job-qa", "au", "Espresso Barista", "Corner Cafe", "Melbourne VIC", "$30 an hour", Instant.now().minus(Duration.ofDays(1)),
            "Casual", "Coffee for commuters.", "Early starts.", isQuickApply = true,
        )
        app.backend.data.profiles[account.userId] = JSONObject().put("givenName", "Sam").put("surName", "Citizen")
            .put("phoneNumber", "412345678").put("phoneNumberCountryCallingCode", "61").put("currentLocation", "Richmond VIC")
        CurrentUserProvider.isOnboardingCompleted = true
        // Quick apply is switched on for site "au" in the app preferences.
        App.get().appPreferences.setHasQuickApply("au", true)
        val home = app.launch() as NavigationActivity

        val signIn = open(OAuthActivity.createIntent(context, OAuthFlowType.Login))
        compose.onNode(hasText("Email") and hasSetTextAction()).performTextInput("sam@example.com")
        compose.onNode(hasText("Password") and hasSetTextAction()).performTextInput("secret-1")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        settle()
        // Destroying each finished screen leaves the next lookups with only the following screen's
        // Compose nodes.
        signIn.pause().stop().destroy()

        val results = open(SearchActivity.createIntent(context, SearchInputs(SearchParams(siteId = "au", keywords = "espresso"))))
        // The job-qa card's impression must be reported before it is clicked.
        assertTrue(impressionsSeen(results.get()).any { "job-qa" in it })
        compose.onNode(hasText("Espresso Barista") and hasClickAction()).performClick()
        settle()
        // The detail screen is built from the intent the results screen started.
        val detail = open(shadowOf(results.get()).nextStartedActivity)
        results.pause().stop().destroy()
        compose.onNode(hasText("Save") and hasClickAction()).performClick()
        settle()
        compose.onNode(hasText("Quick apply") and hasClickAction()).performClick()
        settle()
        val apply = open(shadowOf(detail.get()).nextStartedActivity).get()
        // The file link starts an activity for result. Below, the test answers it with a file it
        // writes into the cache directory.
        compose.onNodeWithText("Choose a file (PDF, DOC, DOCX)").performScrollTo().performClick()
        settle()
        val resume = File(context.cacheDir, "resume.pdf").apply { writeText("%PDF-1.4 Sam Citizen") }
        // The picked file's URI is handed back with RESULT_OK, the way a file picker would.
        shadowOf(apply).receiveResult(shadowOf(apply).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(resume)))
        settle()
        compose.onNodeWithText("Send application").performScrollTo().performClick()
        settle()

        // The home feed of an earlier search, once the tabs were gone through.
        val earlier = Instant.now().minus(Duration.ofDays(10)).let { RecentSearch("au", "Barista", "", SearchTimeStamps(it, it)) }
        // The earlier search goes into both the repository and the store. Clearing the log just
        // after means the impressions read later come only from the tab visits.
        App.get().recentSearchRepository.insert(earlier)
        App.get().recentSearchStore.save(earlier)
        ShadowLog.clear()
        // Each tab is visited in turn, ending back on home, with a settle after each switch.
        listOf(R.id.navFor, R.id.navMyJobs, R.id.navMyAlerts, R.id.navMyProfile, R.id.navHome).forEach {
            home.binding.navigation.selectedItemId = it
            settle()
        }
        // The feed's first card, of the feed's own search.
        assertTrue(impressionsSeen(home).any { "search_id=fresh-" in it && "job-3" in it })

        val firebase = FirebaseAnalytics.getInstance(context).loggedEvents
        // Takes the last event with the given name and turns its bundle into a string map.
        fun event(name: String) = firebase.last { it.name == name }.params.let { p -> p.keySet().associateWith { p.getString(it) } }
        assertEquals("espresso" to "search", event("job_search__search").let { it["keywords"] to it["source_page"] })
        assertEquals("espresso", event("job_search__load_results")["keywords"])
        assertEquals("job-qa" to "serp", event("job_detail__view_job").let { it["job_id"] to it["source_page"] })
        // filterKeys lets the event carry other properties beyond these three.
        assertEquals(
            mapOf("job_id" to "job-qa", "screen" to "job_detail", "trigger_source" to "job_details"),
            event("save_job__create").filterKeys { it in setOf("job_id", "screen", "trigger_source") },
        )
        assertEquals("job-qa" to "quick_apply", event("job_apply__initiate_apply").let { it["job_id"] to it["apply_route"] })
        assertEquals("job-qa" to "quick_apply", event("job_apply__apply").let { it["job_id"] to it["apply_route"] })
        assertEquals("email", event("user__sign_in_successful")["sign_up_method"])
        // The list of screen names is passed as the failure message, so a missing screen shows
        // what was logged.
        val screens = firebase.filter { it.name == "screen_view" }.map { it.params.getString("screen_name") }
        assertTrue(
            screens.toString(),
            screens.containsAll(listOf("home", "search_results", "job_detail", "quick_apply", "local_jobs_introduction", "saved_jobs", "saved_searches", "profile")),
        )
        val branch = App.get().branchTracker().trackedEvents.map { it.first }
        // These events must also reach Branch, unlike the onboarding skip in the first test.
        assertTrue(branch.toString(), branch.containsAll(listOf("user__sign_in_successful", "save_job__create", "job_apply__initiate_apply", "job_apply__apply")))
        assertEquals("Espresso Barista", KruxEventAggregator.pageViews.last { it.pageName == "job_detail" }.pageAttributes.getString("joraAppJobTitle"))
        assertTrue(KruxEventAggregator.firedEvents.any { it.eventId == "OHPMAIb9" && it.attributes.getString("joraAppJobTitle") == "Espresso Barista" })
    }

    /**
     * Builds the activity class named in the intent's component, sets it up with that intent, and
     * settles.
     */
    private fun open(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            .also { settle() }

    /**
     * Background work comes first, then Compose idle, so any recomposition caused by that work has
     * finished too.
     */
    private fun settle() {
        app.settle(1_000)
        compose.waitForIdle()
    }

    /** What the Analytica impression tracker reported once [activity]'s list stayed drawn a while (its polls, real time apart). */
    private fun impressionsSeen(activity: Activity): List<String> {
        // Eight rounds are used. Each one draws the window, advances the Compose clock by 250ms,
        // settles, and then sleeps 150ms of real time, because the tracker's polls run on real
        // time.
        repeat(8) {
            val root = activity.window.decorView
            // coerceAtLeast(1) is needed because Bitmap.createBitmap throws on a zero width or
            // height, which a window that has not been laid out can have.
            root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            compose.mainClock.advanceTimeBy(250)
            app.settle(100)
            Thread.sleep(150)
        }
        // Keeps only the messages that start with "impression ", in log order.
        return ShadowLog.getLogsForTag("analytica").map { it.msg }.filter { it.startsWith("impression ") }
    }
}
