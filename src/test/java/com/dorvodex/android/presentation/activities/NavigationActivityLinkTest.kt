/*
 * Checks how links pick a screen. Full launches go through app.launch with a VIEW intent or push
 * extras and follow the route to its last activity. open builds NavigationActivity directly with a
 * "url" extra and reads the activity it started without following it. Assertions read the started
 * intent's component and extras, the bottom navigation's selected item, and the fragment in
 * mainContent. One test turns destination handling off with the feature_destination_deep_links
 * remote-config flag and expects home.
 */
package com.dorvodex.android.presentation.activities

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import com.dorvodex.android.R
import com.dorvodex.android.features.hybrid.presentations.HybridActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDescription
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.features.search.presentation.SearchFormActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
class NavigationActivityLinkTest {
    /**
     * Each test instance starts its own backend, and tearDown stops it.
     */
    private val app = AppStart().apply { startBackend() }

    @Before
    fun returningUser() {
        // Every test here starts as a returning user, so the route doesn't divert to onboarding.
        CurrentUserProvider.isOnboardingCompleted = true
    }

    @After
    fun tearDown() = app.stop()

    /**
     * The fragment in mainContent shows which tab's screen is open.
     */
    private fun NavigationActivity.tabContent() = supportFragmentManager.findFragmentById(R.id.mainContent)

    /** The home screen as the route hands it [link] in the "url" extra, and the screen it then opens. */
    private fun open(link: String): Pair<NavigationActivity, Intent?> {
        val intent = Intent().putExtra("url", "https://au.jobboard.example/$link")
        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        app.settle(300)
        // nextStartedActivity is null when home opened nothing, which the last loop of the links
        // test relies on.
        return home to shadowOf(home).nextStartedActivity
    }

    /**
     * The reified T supplies the class for IntentCompat. The !! fails the test if the extra is
     * missing or of another type.
     */
    private inline fun <reified T> Intent.extra(key: String): T = IntentCompat.getParcelableExtra(this, key, T::class.java)!!

    @Test
    fun `a link to a job opens the app on the job's detail page`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://au.jobboard.example/job/job-1?destination=JobDetail&jobId=job-1"))

        val screen = app.launch(link)

        assertTrue(screen is JobDetailActivity)
        assertTrue("Software Developer" in AppStart.visibleText(screen))
        // Uses the last matching event, because earlier ones may be logged too; its "destination"
        // parameter names the resolved screen.
        val resolved = FirebaseAnalytics.getInstance(screen).loggedEvents.last { it.name == "deep_link__resolved" }
        assertEquals("JobDetail", resolved.params.getString("destination"))
    }

    @Test
    fun `job, search and web links open their screen from the link's parameters, others stay on home`() {
        // siteId becomes the description's source and searchId its tracking searchId: nz and s-1
        // here.
        val job = open("job?destination=JobDetail&jobId=job-2&siteId=nz&searchId=s-1").second!!
        val description = job.extra<JobDescription>("job_description")
        assertEquals(listOf("job-2", "nz", "s-1"), listOf(description.jobId, description.source, description.trackingParams!!.searchId))

        val search = open("jobs?destination=SearchResults&keywords=nurse&location=Perth").second!!
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("nurse" to "Perth", search.extra<SearchInputs>("search_inputs").params.let { it.keywords to it.location })
        // HomeOrSearchResult with keywords also opens search.
        assertEquals(SearchActivity::class.java.name, open("jobs?destination=HomeOrSearchResult&keywords=nurse").second!!.component!!.className)
        assertEquals(SearchFormActivity::class.java.name, open("search?destination=SearchForm").second!!.component!!.className)

        val page = open("about?destination=InternalWeb").second!!
        // The whole link, query included, is passed in "urlKey".
        assertEquals(WebViewActivity::class.java.name to "https://au.jobboard.example/about?destination=InternalWeb", page.component!!.className to page.getStringExtra("urlKey"))
        assertEquals(HybridActivity::class.java.name, open("apply?destination=ExternalWeb").second!!.component!!.className)

        // Five cases: destinations missing their required parameter (keywords, jobId), an unknown
        // one, Back, and no query at all. Each must start nothing and leave navHome selected; the
        // link is the failure message.
        for (link in listOf("jobs?destination=HomeOrSearchResult", "job?destination=JobDetail", "x?destination=Nowhere", "x?destination=Back", "x")) {
            val (home, next) = open(link)
            assertNull(link, next)
            assertEquals(link, R.id.navHome, home.binding.navigation.selectedItemId)
        }
    }

    @Test
    fun `with destination links switched off in the remote config a link opens home`() {
        // With the flag off, the same JobDetail link that opens the job above stays on home.
        app.backend.data.remoteConfig["feature_destination_deep_links"] = "false"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://au.jobboard.example/job/job-1?destination=JobDetail&jobId=job-1"))

        val screen = app.launch(link) as NavigationActivity

        assertEquals(R.id.navHome, screen.binding.navigation.selectedItemId)
    }

    @Test
    fun `a link that opens the app reaches the home screen and opens the screen it names`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://au.jobboard.example/alerts?destination=MyAlerts"))

        val screen = app.launch(link) as NavigationActivity

        // The route hands the link on to home, and home selects the tab the destination names.
        assertEquals(R.id.navMyAlerts, screen.binding.navigation.selectedItemId)
        assertTrue(screen.tabContent() is AlertsFragment)
    }

    @Test
    fun `a push message's url extra goes on with the launch intent and opens its screen`() {
        // google.message_id marks the intent as a push. Its url has no path, only the destination.
        val push = Intent().putExtra("google.message_id", "0:1").putExtra("url", "https://au.jobboard.example/?destination=MyProfile")

        val screen = app.launch(push) as NavigationActivity

        // The launch intent's extras are still there after the route reaches home.
        assertEquals("0:1", screen.intent.getStringExtra("google.message_id"))
        assertEquals(R.id.navMyProfile, screen.binding.navigation.selectedItemId)
        assertTrue(screen.tabContent() is MyProfileFragmentContainer)
    }
}
