/*
 * Checks that saving a search as a job alert reaches the backend store and the Alerts tab, both
 * signed in and signed out. Each test first sets up app state: `signIn` puts a user in the user
 * repository, and `saveSearch` runs the save use case through to its final emission. It then opens
 * the Alerts tab through the bottom navigation and reads the visible text, the shown fragment or
 * the backend's stored alerts. `alertsContent` and `findButton` walk the fragment and view trees
 * to reach what a test inspects or presses.
 */
package com.dorvodex.android.features.savedalerts

import android.widget.Button
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import backend.SavedAlertRecord
import com.dorvodex.android.R
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.auth.presentation.SignedOutFragment
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.presentation.activities.NavigationActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import searchusecases.SaveSearchFromSearchResults.SaveSearchResult
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class SavedAlertsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own backend, started before
     * the test body runs and stopped in `tearDown`.
     */
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * Tokens are built from the id, so "user-1" gets "token-user-1" and "refresh-user-1".
     */
    private fun signIn(userId: String) =
        App.get().userRepository.setUser(UserInfo(userId = userId, accessToken = "token-$userId", refreshToken = "refresh-$userId"))

    /**
     * `last()` collects the flow to its end and returns only its final emission, which the tests
     * cast to `Resource.ResourceSuccess`.
     */
    private fun saveSearch(keywords: String, location: String) = runBlocking {
        App.get().saveSearchFromSearchResults(
            searchParams = SearchParams(siteId = "au", keywords = keywords, location = location),
            searchId = "search-1",
            sourcePage = SourcePages.SearchResult.value,
        ).last()
    }

    private fun openAlertsTab(): NavigationActivity {
        // The `as NavigationActivity` cast below fails the test if the launch lands on any other
        // screen.
        CurrentUserProvider.isOnboardingCompleted = true
        val activity = app.launch() as NavigationActivity
        // Choosing the menu item switches tabs as a tap would, and the 2 s settle gives the tab
        // time to load the alerts.
        activity.binding.navigation.selectedItemId = R.id.navMyAlerts
        app.settle(2_000)
        return activity
    }

    /**
     * Walks three fragment managers: the main content must be an `AlertsFragment` or the cast
     * throws, and its child at `alertsContent` must exist or `!!` throws. The result is whatever
     * that container shows at `fragmentLayout`, or null if it shows nothing.
     */
    private fun alertsContent(activity: NavigationActivity): Fragment? {
        val tab = activity.supportFragmentManager.findFragmentById(R.id.mainContent) as AlertsFragment
        val container = tab.childFragmentManager.findFragmentById(R.id.alertsContent)!!
        return container.childFragmentManager.findFragmentById(R.id.fragmentLayout)
    }

    /**
     * Depth-first search returning the first matching button in child order. `isShown` requires
     * the view and all its ancestors to be visible, so a hidden "Delete" is skipped.
     */
    private fun View.findButton(text: String): Button? = when {
        this is Button && this.text == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findButton(text) }
        else -> null
    }

    @Test
    fun `a search saved as an alert is listed in the Alerts tab and deleting it removes it`() {
        signIn("user-1")
        val saved = saveSearch("Barista", "Melbourne VIC")
        // If the save fails, the cast throws and the test fails there.
        assertTrue((saved as Resource.ResourceSuccess).data is SaveSearchResult.Saved)

        val activity = openAlertsTab()
        val text = AppStart.visibleText(activity)
        // The visible text is passed as the message, so a failure shows what was on screen.
        assertTrue(text.toString(), text.containsAll(listOf("Job alerts", "Barista", "Melbourne VIC")))

        activity.window.decorView.findButton("Delete")!!.performClick()
        app.settle(2_000)

        // `orEmpty()` makes a user with no entry count the same as one with an empty list.
        assertEquals(emptyList<SavedAlertRecord>(), app.backend.data.savedAlerts["user-1"].orEmpty())
        val after = AppStart.visibleText(activity)
        assertTrue(after.toString(), "You haven't saved any searches" in after && "Barista" !in after)
    }

    @Test
    fun `signed out, saving asks to sign in first and the Alerts tab shows the signed-out prompt`() {
        // No `signIn` here, so the save runs with no user.
        val result = saveSearch("Barista", "Melbourne VIC")

        assertEquals(SaveSearchResult.SaveAlert, (result as Resource.ResourceSuccess).data)
        // A signed-out save must send no request to any `saved_searches` path.
        assertTrue(app.backend.requests.none { it.path.contains("saved_searches") })
        assertTrue(alertsContent(openAlertsTab()) is SignedOutFragment)
    }

    @Test
    fun `the manage-alerts prompt follows a save unless the user chose to hide it`() {
        signIn("user-2")
        // The location is empty on purpose. The first save asks for notification permission, and
        // after the hide preference is set the second does not, yet both are stored in order.
        assertEquals(SaveSearchResult.Saved(isPNPermissionNeeded = true), (saveSearch("Nurse", "") as Resource.ResourceSuccess).data)

        App.get().appPreferences.shouldHideSaveNotification = true
        assertEquals(SaveSearchResult.Saved(isPNPermissionNeeded = false), (saveSearch("Chef", "") as Resource.ResourceSuccess).data)
        assertEquals(listOf("Nurse", "Chef"), app.backend.data.savedAlerts["user-2"]!!.map { it.keywords })
    }

    @Test
    fun `a delete the server refuses keeps the alert listed`() {
        signIn("user-3")
        saveSearch("Barista", "")
        val activity = openAlertsTab()
        // Emptying the server's list after the tab has loaded leaves "Barista" on screen but
        // unknown to the server, so the delete below is refused.
        app.backend.data.savedAlerts["user-3"]!!.clear()

        activity.window.decorView.findButton("Delete")!!.performClick()
        app.settle(2_000)
        assertTrue("Barista" in AppStart.visibleText(activity))
    }
}
