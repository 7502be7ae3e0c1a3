package com.dorvodex.android.analytics

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.ng.application.App
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobEngagement
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.ng.domain.TriggerSource
import com.krux.androidsdk.aggregator.KruxEventAggregator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class TrackingTest {
    private val app = AppStart().apply { startBackend() }
    private val splashClock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        app.stop()
    }

    @Test
    fun `J34 the splash screen view and the onboarding skip reach Firebase with the properties the builders set`() {
        CurrentUserProvider.isOnboardingCompleted = false
        val home = app.launch()
        splashClock.advanceTimeBy(4, TimeUnit.SECONDS)
        app.settle(500)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.settle(1_000)
        onboarding.findViewById<TextView>(R.id.skipButton)!!.performClick()
        app.settle(1_000)

        val events = FirebaseAnalytics.getInstance(context).loggedEvents
        val splash = events.first { it.name == "screen_view" && it.params.getString("screen_name") == "splash" }
        assertEquals("SplashFragment", splash.params.getString("screen_class"))
        val skip = events.last { it.name == "onboarding_sign_up__skip" }.params
        assertEquals(
            mapOf(
                "feature" to "onboarding_sign_up", "action" to "skip", "screen" to "onboarding_sign_up",
                "session_id" to AnalyticsSession.current.id, "device_id" to App.get().appPreferences.deviceId,
            ),
            skip.keySet().associateWith { skip.getString(it) },
        )
        assertTrue(App.get().branchTracker().trackedEvents.none { it.first == "onboarding_sign_up__skip" })
    }

    @Test
    fun `an event goes to Firebase with its own extras, to Branch only when asked, and to Salesforce as an event or a page view`() {
        val job = Job(JobContent(id = "job-3", jobTitle = "Barista", location = "Melbourne VIC", workType = "Casual"), JobEngagement(id = "job-3"))

        Tracking.SaveJob.create(job, Screen.SearchResults, TriggerSource.SearchResults)
        Tracking.JobDetail.viewJob(job, SourcePages.SearchResult, Screen.JobDetail, TriggerSource.SearchResults)

        val firebase = FirebaseAnalytics.getInstance(context).loggedEvents.last { it.name == "save_job__create" }.params
        assertEquals("serp" to "organic", firebase.getString("trigger_source") to firebase.getString("job_feed"))
        assertEquals("Barista", firebase.getString("job_title"))
        val branch = App.get().branchTracker().trackedEvents.last { it.first == "save_job__create" }.second
        assertEquals("job-3", branch["job_id"])
        assertFalse("trigger_source" in branch)
        val saved = KruxEventAggregator.firedEvents.last { it.eventId == "OHPMkGmJ" }.attributes
        assertEquals("Barista" to "search_results", saved.getString("joraAppJobTitle") to saved.getString("joraAppScreen"))
        val page = KruxEventAggregator.pageViews.last { it.pageName == "job_detail" }
        assertEquals("Melbourne VIC", page.pageAttributes.getString("joraAppJobLocation"))
        assertEquals(CurrentUserProvider.userId(), page.userAttributes.getString("joraAppUserId"))
    }
}
