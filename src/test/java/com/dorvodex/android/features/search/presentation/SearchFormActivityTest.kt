/*
 * Checks the search form, a Compose screen in `SearchFormActivity`, against a per-test backend. It
 * covers recent searches with job counts, keyword and location suggestions, and the
 * current-location row. Each test builds the activity with Robolectric and drives nodes found by
 * their `searchform` test tags. `settle` and `settleUntilShown` let both the app and Compose catch
 * up, and `startedSearch` reads the `Intent` the form fired to check the `SearchInputs` it handed
 * to `SearchActivity`. The empty compose rule attaches to the activity the test builds instead of
 * launching one itself.
 */
package com.dorvodex.android.features.search.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.content.IntentCompat
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import searchform.TAG_CURRENT_LOCATION
import searchform.TAG_KEYWORDS
import searchform.TAG_LOCATION
import searchform.TAG_RECENT_SEARCH
import searchform.TAG_SEARCH
import searchform.TAG_SUGGESTION
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class SearchFormActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * `setup()` drives create, start and resume, and the 200 ms settle lets the first data load
     * begin.
     */
    private fun openForm(): Activity =
        Robolectric.buildActivity(SearchFormActivity::class.java).setup().get().also { settle(200) }

    /**
     * App time runs first, then Compose waits for idle, so state changed by that work is drawn
     * before any node is read.
     */
    private fun settle(millis: Long) {
        app.settle(millis)
        compose.waitForIdle()
    }

    /** Lets the app run (debounce, server calls) until [tag]'s items show, or 10 s pass. */
    private fun settleUntilShown(tag: String) {
        app.settleUntil { texts(tag).isNotEmpty() }
    }

    /**
     * Joins each tagged node's Text values with "|". A recent-search row with three texts gives
     * "Software Developer|Sydney NSW|1 job", and a node with no Text gives "".
     */
    private fun texts(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes()
        .map { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString("|") { it.text } }

    /**
     * `nextStartedActivity` removes the intent it returns, so each started search can be read
     * once. A missing `search_inputs` extra fails the test at `!!`.
     */
    private fun startedSearch(activity: Activity): SearchInputs {
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        return IntentCompat.getParcelableExtra(next, "search_inputs", SearchInputs::class.java)!!
    }

    @Test
    fun `the form lists recent searches with job counts, suggests keywords as typed and starts the search`() {
        // One stored search before the form opens. The form shows a job count next to it, which
        // with the backend's data is "1 job".
        App.get().recentSearchRepository.insert(RecentSearch("au", "Software Developer", "Sydney NSW", null))

        val activity = openForm()
        settleUntilShown(TAG_RECENT_SEARCH)
        assertEquals(listOf("Software Developer|Sydney NSW|1 job"), texts(TAG_RECENT_SEARCH))

        // Three letters typed into the keywords field. `settleUntilShown` waits until suggestions
        // appear rather than for a fixed time.
        compose.onNodeWithTag(TAG_KEYWORDS).performTextInput("dev")
        settleUntilShown(TAG_SUGGESTION)
        assertEquals(listOf("Software Developer", "Senior Software Developer", "Developer"), texts(TAG_SUGGESTION))

        // Picking a suggestion fills the keywords, and only the Search button starts the search.
        // The location stays "" because nothing was typed there.
        compose.onNodeWithText("Senior Software Developer").performClick()
        compose.onNodeWithTag(TAG_SEARCH).performClick()
        settle(200)

        val inputs = startedSearch(activity)
        assertEquals("Senior Software Developer", inputs.params.keywords)
        assertEquals("", inputs.params.location)
        assertEquals("au", inputs.params.siteId)
    }

    @Test
    fun `more than five stored searches are trimmed to the five latest`() {
        // Keyword 1 is inserted first and Keyword 7 last, so Keyword 7 is the latest.
        val repository = App.get().recentSearchRepository
        (1..7).forEach { repository.insert(RecentSearch("au", "Keyword $it", "", null)) }

        openForm()
        settleUntilShown(TAG_RECENT_SEARCH)

        assertEquals("Keyword 7|0 jobs", texts(TAG_RECENT_SEARCH).first())
        // The two oldest are gone from the device, not only from the list.
        val stored = runBlocking { repository.fetchRecentSearchesFromServer("au").await() }
        // `7 downTo 3` gives Keyword 7 through Keyword 3, the five kept newest first, so Keywords
        // 1 and 2 must be gone.
        assertEquals((7 downTo 3).map { "Keyword $it" }, stored.map { it.searchParams.keywords })
    }

    @Test
    fun `typing asks the server once the text rests, and picking a location starts the search at once`() {
        val activity = openForm()

        // "me", a 200 ms pause, then "l" gives "mel". The test expects only "mel" to be asked for,
        // so it depends on 200 ms being shorter than the debounce.
        compose.onNodeWithTag(TAG_LOCATION).performTextInput("me")
        settle(200)
        compose.onNodeWithTag(TAG_LOCATION).performTextInput("l")
        settleUntilShown(TAG_SUGGESTION)
        // `single()` throws if a request carries more than one `term`, and requests with no term
        // give null.
        val asked = app.backend.requests.filter { it.path == "autocomplete" }.map { it.query["term"]?.single() }
        // Each keystroke restarts the wait: only the text left alone for the debounce is asked for.
        assertEquals(listOf("mel"), asked.filter { !it.isNullOrEmpty() })
        assertEquals(listOf("Melbourne VIC"), texts(TAG_SUGGESTION))

        // Here no Search button is pressed: picking the location alone must start the search.
        compose.onNodeWithText("Melbourne VIC").performClick()
        settle(200)

        val inputs = startedSearch(activity)
        assertEquals("Melbourne VIC", inputs.params.location)
        assertEquals("", inputs.params.keywords)
    }

    @Test
    fun `the current location says when the device has none, and searches the place the device is at`() {
        // Permission is granted before the form opens, so the current-location row does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The start fetches the settings of the place index.
        CurrentUserProvider.isOnboardingCompleted = true
        app.launch()
        val activity = openForm()
        // Clicking the location field brings up the current-location row.
        compose.onNodeWithTag(TAG_LOCATION).performClick()
        settleUntilShown(TAG_CURRENT_LOCATION)

        // No last known location has been set yet, so the row must report that the location cannot
        // be found.
        compose.onNodeWithTag(TAG_CURRENT_LOCATION).performClick()
        settle(500)
        assertEquals(listOf("Use my current location|That location could not be found"), texts(TAG_CURRENT_LOCATION))

        // The fix is put on the GPS provider's shadow and then asked for again, this time from a
        // location the place index can name.
        val sydney = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.87; longitude = 151.21 }
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, sydney)
        compose.onNodeWithTag(TAG_CURRENT_LOCATION).performClick()
        // The place index answers on its own threads: wait for the search to start, or 10 s.
        app.settleUntil { activity.isFinishing }
        assertEquals("Sydney, New South Wales, Australia", startedSearch(activity).params.location)
    }
}
