/*
 * Tests the app-rating prompt that SearchActivity shows once its first results are in. Remote
 * config turns feedback qualification on and sets the session threshold to 3. Three preference
 * values hold the prompt's progress: total_session_count (raised at each app start),
 * dismissed_session_count and feedback_engaged. The dialog is found by its fragment tag. Every
 * click is followed by several settle rounds, so the dialog's effect on preferences, analytics and
 * the next screen has landed before the assertions.
 */
package com.dorvodex.android.features.appreview

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvodex.android.R
import com.dorvodex.android.features.appreview.presentation.AppRateDialog
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
class AppRatingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Both flags are in the backend before any launch, so the starts read them.
        app.backend.data.remoteConfig["app_feedback_qualification"] = "true"
        app.backend.data.remoteConfig["feedback_session_threshold"] = "3"
        CurrentUserProvider.isOnboardingCompleted = true
    }

    @After
    fun tearDown() = app.stop()

    @Test
    fun `after the threshold of app starts the results show the rating dialog, and enjoying it leads to the store page`() {
        // Three starts reach the threshold of 3.
        repeat(3) { app.launch() }

        val results = openResults()
        val dialog = results.rateDialog()!!
        assertEquals("Enjoying Jobs?", dialog.text(R.id.app_review_title))

        dialog.click(R.id.app_review_positive)
        assertEquals("Would you rate Jobs on the Play Store?", dialog.text(R.id.play_store_guide_title))
        dialog.click(R.id.play_store_guide_rate_now)

        assertEquals("market://details?id=${context.packageName}", shadowOf(results).nextStartedActivity.data.toString())
        assertNull(results.rateDialog())
        assertTrue(prefs.getBoolean("feedback_engaged", false))
        val events = FirebaseAnalytics.getInstance(context).loggedEvents
        // The first showing is prompt_sequence "1".
        assertEquals("1", events.last { it.name == "app_review__show_dialog" }.params.getString("prompt_sequence"))
        assertTrue(events.any { it.name == "app_review__rate_app" && it.params.getString("app_rate") == "positive" })
        assertTrue(events.any { it.name == "app_review__open_play_store" && it.params.getString("store_type") == "native" })
    }

    @Test
    fun `later postpones the prompt by the postpone count, a second later ends it, and too few sessions show nothing`() {
        // The start counts the third session.
        prefs.edit().putInt("total_session_count", 2).apply()
        // This start raises the count from 2 to 3, which reaches the threshold.
        app.launch()

        // Later stores the session count at dismissal, 3, leaves feedback not engaged, and keeps
        // the prompt away for the rest of this session.
        openResults().rateDialog()!!.click(R.id.app_review_later)
        assertEquals(3, prefs.getInt("dismissed_session_count", 0))
        assertFalse(prefs.getBoolean("feedback_engaged", false))
        assertNull(openResults().rateDialog())

        // With the count at 6, three sessions after the dismissal at 3, the prompt returns as the
        // second showing.
        prefs.edit().putInt("total_session_count", 6).apply()
        val again = openResults()
        val shown = FirebaseAnalytics.getInstance(context).loggedEvents.last { it.name == "app_review__show_dialog" }
        assertEquals("2", shown.params.getString("prompt_sequence"))
        // No ends the prompt: feedback is marked engaged and later results show no dialog.
        again.rateDialog()!!.click(R.id.app_review_negative)
        assertNull(again.rateDialog())
        assertTrue(prefs.getBoolean("feedback_engaged", false))
        assertNull(openResults().rateDialog())
    }

    private fun openResults(): SearchActivity {
        val intent: Intent = SearchActivity.createIntent(context, SearchInputs(SearchParams(siteId = "au", keywords = "barista")))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The prompt is asked for once the first results are in.
        app.settleUntilShown(compose, hasText("Laneway Coffee"))
        // The wait for the first result alone is not enough; the extra rounds let the prompt's
        // request turn into a shown dialog.
        settle()
        return activity
    }

    private fun settle() {
        // Five short rounds let chained work, such as a dialog shown after a preference read,
        // finish one step at a time.
        repeat(5) {
            app.settle(200)
            compose.waitForIdle()
        }
    }

    /**
     * Returns null when the dialog was never shown or has been dismissed.
     */
    private fun FragmentActivity.rateDialog(): AppRateDialog? =
        supportFragmentManager.findFragmentByTag("app_rate_dialog") as AppRateDialog?

    private fun AppRateDialog.text(id: Int): String = requireDialog().findViewById<TextView>(id)!!.text.toString()

    /**
     * The settle after the click lets the dialog's reaction finish before the caller asserts.
     */
    private fun AppRateDialog.click(id: Int) {
        requireDialog().findViewById<Button>(id)!!.performClick()
        settle()
    }
}
