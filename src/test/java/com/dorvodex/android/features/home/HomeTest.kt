/*
 * Tests the home tab of NavigationActivity. launchHome launches the app past onboarding and keeps
 * the activity in home so that tearDown can close the tab. ranSearch seeds a recent search, and
 * returnHome switches to another tab and back so that home resumes. shownText draws a frame before
 * reading the visible text, and click searches every Compose root in the window for a semantics
 * node with the given text and invokes its click action. The tests check the empty state, which
 * jobs count as fresh for a search, and the intents home starts for a job and for a search.
 */
package com.dorvodex.android.features.home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.R
import com.dorvodex.android.features.jobdetail.presentation.JobDescription
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchTimeStamps
import com.dorvodex.android.presentation.activities.NavigationActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class HomeTest {
    private val app = AppStart().apply { startBackend() }
    /**
     * This stays null when a test never launched home, and then tearDown skips removing the
     * fragment.
     */
    private var home: NavigationActivity? = null

    @After
    fun tearDown() {
        // The feed's impression tracker polls while the tab's view lives: the tab is closed so that no poll is left
        // queued on the main thread for the next test.
        home?.supportFragmentManager?.run { beginTransaction().remove(findFragmentById(R.id.mainContent)!!).commitNow() }
        app.settle(500)
        app.stop()
    }

    private fun launchHome(): NavigationActivity {
        CurrentUserProvider.isOnboardingCompleted = true
        return (app.launch() as NavigationActivity).also { home = it }
    }

    /** Stores a search as the results screen does once it ran, new jobs counted from [newSince]. */
    private fun ranSearch(keywords: String, location: String, newSince: Instant) {
        // The same record goes to both the repository and the store, with newSince used for both
        // timestamps.
        App.get().recentSearchRepository.insert(RecentSearch("au", keywords, location, SearchTimeStamps(newSince, newSince)))
        App.get().recentSearchStore.save(RecentSearch("au", keywords, location, SearchTimeStamps(newSince, newSince)))
    }

    /** Comes back to the home tab, as after a search: the tab's screen resumes. */
    private fun NavigationActivity.returnHome() {
        // Leaving for another tab first means that selecting home again brings its screen back,
        // rather than reselecting the current tab.
        binding.navigation.selectedItemId = R.id.navMyAlerts
        app.settle(500)
        binding.navigation.selectedItemId = R.id.navHome
        app.settle(3_000)
    }

    /**
     * The text on screen once a frame is drawn: Compose lays out what changed after the first
     * layout (lazy list items among it) while the view is drawn, which Robolectric does not do
     * by itself.
     */
    private fun Activity.shownText(): List<String> {
        val root = window.decorView
        // Bitmap.createBitmap throws for a width or height of zero, which the decor view can have
        // before layout, so both are raised to at least 1.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        // This lets work posted by the layout done during the draw run before the text is read.
        app.settle(200)
        return AppStart.visibleText(this)
    }

    /** Clicks the Compose node showing [text]. */
    private fun Activity.click(text: String) {
        // Drawing first makes sure lazy items laid out during the draw are in the semantics tree
        // before it is searched.
        shownText()
        // This walks the view tree recursively and collects every Compose root, since a window can
        // hold more than one ComposeView.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Merged semantics fold child texts into their clickable parent, so a card's title text
        // finds the card node that holds OnClick; first throws if no node shows the text.
        val node = roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Reading config[OnClick] throws if the node has no click action, and the !! fails if its
        // action is null.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        app.settle(1_000)
    }

    @Test
    fun `home shows the empty state before any search, then the fresh jobs of a search run, and opens a job or the search`() {
        val activity = launchHome()
        app.settle(2_000)
        val empty = activity.shownText()
        // Passing the text list as the message shows what was on screen when the check fails.
        assertTrue(empty.toString(), empty.containsAll(listOf("Search jobs", "Find your next job", "1 new jobs added today", "Log in")))

        // The search ran ten days ago, so home should now list the jobs listed since then that
        // match Developer.
        ranSearch("Developer", "", Instant.now().minus(10, ChronoUnit.DAYS))
        activity.returnHome()
        val feed = activity.shownText()
        assertTrue(feed.toString(), feed.containsAll(listOf("Software Developer", "Senior Software Developer", "Harbour Tech")))
        // Barista does not match the Developer search, so it must not be listed.
        assertFalse(feed.toString(), "Barista" in feed)

        activity.click("Software Developer")
        // nextStartedActivity removes the intent it returns, so the search click below reads its
        // own intent.
        val job = shadowOf(activity).nextStartedActivity
        assertEquals(JobDetailActivity::class.java.name, job.component!!.className)
        assertEquals("job-1", job.getParcelableExtra<JobDescription>("job_description")!!.jobId)

        activity.click("From your search: Developer")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component!!.className)
        val inputs = started.getParcelableExtra<SearchInputs>("search_inputs")!!
        assertEquals("Developer", inputs.params.keywords)
    }

    @Test
    fun `only jobs listed since the search's last visit are fresh`() {
        // The search is seeded before launch, so home reads it on its first load and needs no
        // returnHome. Senior Software Developer was fresh with a ten-day window but not with this
        // two-day one, so it was listed between two and ten days ago.
        ranSearch("Developer", "", Instant.now().minus(2, ChronoUnit.DAYS))
        val activity = launchHome()
        app.settle(3_000)

        val feed = activity.shownText()
        assertTrue(feed.toString(), "Software Developer" in feed)
        assertFalse(feed.toString(), "Senior Software Developer" in feed)
    }
}
