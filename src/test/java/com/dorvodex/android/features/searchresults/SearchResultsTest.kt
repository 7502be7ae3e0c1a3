/*
 * Checks the job search results screen in `SearchActivity` against a per-test backend. It covers
 * paging, freshness tabs, saving jobs signed in and out, refine and inline filters, impressions,
 * the empty state, back navigation and saved state shared from elsewhere in the app. Each test
 * opens the screen with an intent from `SearchActivity.createIntent`, acts on Compose nodes by
 * text or content description, and then checks the query of the last `jobs` request, the backend's
 * stored data or the visible text. `settle` waits until the backend's request count stops
 * changing, so each check sees the search its action caused.
 */
package com.dorvodex.android.features.searchresults

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import backend.AccountRecord
import backend.JobRecord
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class SearchResultsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    @Test
    fun `a search shows its jobs page by page with freshness and related searches, and saving asks to sign in`() {
        // Twelve extra developer jobs push "Developer 12" past the first page, which the assertion
        // below relies on.
        addDevelopers(12)
        openResults(SearchParams(siteId = "au", keywords = "developer"))

        assertTrue(shows("All jobs") && shows("New jobs") && shows("Senior Software Developer"))
        scrollTo("Related searches")
        assertFalse(shows("Developer 12"))

        scrollTo("Next page")
        click("Next page")
        scrollTo("Developer 12")
        // `single()` also fails if the request carries more than one `page` value.
        assertEquals("2", lastSearch()["page"]?.single())

        // Calls the node's click action directly instead of sending a touch.
        compose.onNodeWithContentDescription("Save job: Developer 12").performSemanticsAction(SemanticsActions.OnClick)
        settle()
        assertTrue(shows("Sign in to save this job"))
        // Signed out, the save only shows the sign-in prompt and stores nothing.
        assertTrue(app.backend.data.savedJobs.isEmpty())
    }

    @Test
    fun `a signed-in user's save is kept by the server and the card shows it saved`() {
        signIn("user-1")
        openResults(SearchParams(siteId = "au", keywords = "barista"))

        compose.onNodeWithContentDescription("Save job: Barista").performSemanticsAction(SemanticsActions.OnClick)
        settle()

        // Barista is `job-3` in the backend data. The card's description then changes from "Save
        // job" to "Saved job".
        assertEquals(setOf("job-3"), app.backend.data.savedJobs["user-1"])
        assertEquals(1, compose.onAllNodesWithContentDescription("Saved job: Barista").fetchSemanticsNodes().size)
    }

    @Test
    fun `refine narrows the results to the job type chosen`() {
        openResults(SearchParams(siteId = "au", location = "Melbourne"))
        assertTrue(shows("Barista") && shows("Senior Software Developer"))

        // Each `click` waits until its text is on screen, so the refine sheet and its options have
        // time to appear.
        click("Refine")
        click("Casual")
        click("Show jobs")

        assertTrue(shows("Barista"))
        assertFalse(shows("Senior Software Developer"))
        assertEquals("Casual", lastSearch()["workType"]?.single())
    }

    @Test
    fun `scrolling the results sends the job cards seen as impressions`() {
        addDevelopers(12)
        openResults(SearchParams(siteId = "au", keywords = "developer"))
        // Staying still before scrolling gives the first impressions only the cards on the first
        // screen, so "dev-7" must be missing from the first entry.
        stayOnScreen()

        scrollTo("Developer 7")
        stayOnScreen()

        // Impressions are read from log lines under the `analytica` tag that start with
        // "impression ".
        val impressions = ShadowLog.getLogsForTag("analytica").map { it.msg }.filter { it.startsWith("impression ") }
        assertFalse("dev-7" in impressions.first())
        assertTrue(impressions.any { "dev-7" in it })
    }

    @Test
    fun `a search without matches shows the empty state`() {
        openResults(SearchParams(siteId = "au", keywords = "astronaut"))

        assertTrue(shows("No jobs found"))
    }

    @Test
    fun `back steps to the previous page, and from the first page leaves the results`() {
        addDevelopers(12)
        val activity = openResults(SearchParams(siteId = "au", keywords = "developer"))
        scrollTo("Next page")
        click("Next page")

        // Back goes through the dispatcher, as a system back would. The first press reloads page 1
        // and keeps the screen open.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals("1", lastSearch()["page"]?.single())
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `inline filters and the freshness tab re-run the search, and clearing the filters drops them`() {
        openResults(SearchParams(siteId = "au", location = "Melbourne"))

        click("All job types")
        click("Casual")
        assertEquals("Casual", lastSearch()["workType"]?.single())
        assertFalse(shows("Senior Software Developer"))

        click("New jobs")
        assertEquals("true", lastSearch()["onlyNew"]?.single())

        click("Clear filters")
        // `workType` may be absent or sent empty. `orEmpty().all` holds in both cases, while
        // `onlyNew` must be absent altogether.
        assertTrue(lastSearch()["workType"].orEmpty().all { it.isEmpty() })
        assertEquals(null, lastSearch()["onlyNew"])
        assertTrue(shows("Senior Software Developer"))
    }

    @Test
    fun `a job saved on another screen shows saved in the results without a new search`() {
        openResults(SearchParams(siteId = "au", keywords = "barista"))
        // The request count is taken before the cache change, so any new search would raise it.
        val searches = app.backend.requests.size

        // Marks the job saved through the shared cache only, without touching this screen or the
        // backend.
        App.get().jobEngagementCache.setSaved("job-3", true)
        settle()

        assertEquals(1, compose.onAllNodesWithContentDescription("Saved job: Barista").fetchSemanticsNodes().size)
        assertEquals(searches, app.backend.requests.size)
    }

    private fun openResults(params: SearchParams): SearchActivity {
        val intent = SearchActivity.createIntent(ApplicationProvider.getApplicationContext(), SearchInputs(params))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** Lets the app run until the backend has been quiet for a while and the screen drew what it answered. */
    private fun settle() {
        // Starting at -1 means the first round never counts as quiet, so the loop runs at least 11
        // rounds: 1.1 s of app time and 330 ms of real sleep. Any new request resets `quiet` to 0.
        var requests = -1
        var quiet = 0
        while (quiet < 10) {
            app.settle(100)
            compose.waitForIdle()
            // The real sleep lets work on other threads move on between rounds.
            Thread.sleep(30)
            quiet = if (app.backend.requests.size == requests) quiet + 1 else 0
            requests = app.backend.requests.size
        }
    }

    /** Lets the list's impression polls run, real time apart, as long as a card must be seen to count. */
    private fun stayOnScreen() = repeat(6) {
        compose.mainClock.advanceTimeBy(250)
        app.settle(100)
        Thread.sleep(150)
    }

    private fun scrollTo(text: String) {
        // `onNode` expects exactly one node with a scroll-to-index action, the results list, and
        // scrolls it until a node with the text is composed.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
        compose.waitForIdle()
    }

    private fun click(text: String) {
        // Waits until the text exists, then clicks it and settles, so a search fired by the click
        // is answered before the next step.
        app.settleUntilShown(compose, hasText(text))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    /**
     * `onAllNodesWithText` also matches editable text, and keeping only nodes with a Text property
     * leaves out text fields.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text).fetchSemanticsNodes().any { it.config.getOrNull(SemanticsProperties.Text) != null }

    /**
     * `last` throws if no `jobs` request has been made.
     */
    private fun lastSearch() = app.backend.requests.last { it.path == "jobs" }.query

    private fun addDevelopers(count: Int) {
        // Job i+1 is posted 10+i days before now, so "dev-1" is 10 days old and "dev-12" is 21
        // days old, all with the same location and work type.
        val now = Instant.now()
        repeat(count) { i ->
            app.backend.data.jobs += JobRecord(
                "dev-${i + 1}", "au", "Developer ${i + 1}", "Company ${i + 1}", "Sydney NSW", null,
                now.minus(10L + i, ChronoUnit.DAYS), "Full time", "Write code.", "Write and review code.",
            )
        }
    }

    private fun signIn(userId: String) {
        val token = "token-$userId"
        // The backend account and the app's user carry the same access and refresh tokens, so the
        // app's requests are made as this user.
        app.backend.data.accounts["$userId@example.com"] = AccountRecord(
            userId, "$userId@example.com", "salt", "hash", termsAccepted = true, marketingOptIn = false, confirmed = true,
            accessToken = token, accessTokenExpiredAt = Long.MAX_VALUE / 2, refreshToken = "refresh-$userId",
        )
        App.get().userRepository.user = UserInfo(userId, token, Long.MAX_VALUE / 2, "refresh-$userId")
    }
}
