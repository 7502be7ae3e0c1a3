/*
 * Tests the search onboarding of a new user. The Rx computation scheduler is replaced by a
 * TestScheduler, so advancing it 4 s ends home's splash at once. Once the splash ends, home starts
 * OnBoardingActivity, which the test builds from that intent. The user skips the account step,
 * then picks a keyword row and a location row. The tests check the completion flag, the stored
 * search, the debounced suggestion requests, back navigation and a splash that ends while home is
 * stopped.
 */
package onboarding

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.presentation.OnBoardingActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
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
class SearchOnboardingTest {
    private val app = AppStart().apply { startBackend() }
    /**
     * The handler is set when the instance is built, before any activity asks for a computation
     * scheduler. tearDown resets it so later tests get real schedulers.
     */
    private val splashClock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        app.stop()
    }

    /** A new user is taken from home's splash through onboarding and lands on home with it done. */
    @Test
    fun `a new user skips sign in, picks a popular keyword and a suggested place, and lands on home`() {
        CurrentUserProvider.isOnboardingCompleted = false
        val home = app.launch() as NavigationActivity
        // Advancing virtual time fires the splash timer; settle then runs what it posted to the
        // main thread.
        splashClock.advanceTimeBy(4, TimeUnit.SECONDS)
        app.settle(500)
        // launch already returned home, so the onboarding start is read here rather than followed.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        app.settle(1_000)

        onboarding.findViewById<TextView>(R.id.skipButton)!!.performClick()
        app.settle(2_000)
        clickRow(onboarding, "Registered Nurse")
        app.settle(1_000)

        // The 2 s settle lets the typing's suggestions arrive from the backend before the row is
        // looked for.
        onboarding.findViewById<EditText>(R.id.onboardingSearchField)!!.setText("Syd")
        app.settle(2_000)
        clickRow(onboarding, "Sydney NSW")
        app.settle(1_000)

        // Picking the location finishes onboarding, sets the flag and stores both picks as the
        // current search.
        assertTrue(onboarding.isFinishing)
        assertTrue(CurrentUserProvider.isOnboardingCompleted)
        val search = App.get().searchParamsStore.current().params
        assertEquals("Registered Nurse" to "Sydney NSW", search.keywords to search.location)

        // A second start does not ask again.
        while (shadowOf(home).nextStartedActivity != null) Unit
        val again = app.launch()
        splashClock.advanceTimeBy(4, TimeUnit.SECONDS)
        app.settle(500)
        assertEquals(NavigationActivity::class.java, again.javaClass)
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun `a splash that ends while home is in the background starts the onboarding when home comes back`() {
        CurrentUserProvider.isOnboardingCompleted = false
        // Home is built directly so the test can control its lifecycle.
        val home = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        app.settle(500)
        home.pause().stop()
        splashClock.advanceTimeBy(4, TimeUnit.SECONDS)
        app.settle(500)
        // The onboarding start is expected only once home is resumed again.
        home.start().resume()
        app.settle(500)

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(home.get()).nextStartedActivity?.component?.className)
    }

    @Test
    fun `keyword typing is debounced into one suggestion request, and back returns to the account step`() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        app.settle(1_000)
        onboarding.findViewById<TextView>(R.id.skipButton)!!.performClick()
        app.settle(1_000)

        val field = onboarding.findViewById<EditText>(R.id.onboardingSearchField)!!
        // Three edits 100 ms apart, then 2 s of quiet, should make a single request for the last
        // term.
        listOf("D", "De", "Dev").forEach { field.setText(it); app.settle(100) }
        app.settle(2_000)
        val requests = app.backend.requests.filter { it.path.endsWith("autocomplete") }
        // Each request's query maps "term" to a list of values, hence [["Dev"]].
        assertEquals(listOf(listOf("Dev")), requests.map { it.query["term"] })
        clickRow(onboarding, "Software Developer")
        app.settle(1_000)
        assertEquals("Software Developer", App.get().searchParamsSuggestionsStore.suggestions.keyword)

        // Two backs step from the keyword pick back to the account step without finishing the
        // activity.
        onboarding.onBackPressedDispatcher.onBackPressed()
        app.settle(500)
        onboarding.onBackPressedDispatcher.onBackPressed()
        app.settle(500)
        assertTrue(onboarding.findViewById<TextView>(R.id.skipButton)!!.isShown)
        assertFalse(onboarding.isFinishing)
    }

    /**
     * Every child of the list is cast to TextView. If no row matches, the failure lists the rows'
     * texts.
     */
    private fun clickRow(activity: OnBoardingActivity, text: String) {
        val list = activity.findViewById<ViewGroup>(R.id.onboardingSearchList)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == text }
        checkNotNull(row) { "no row \"$text\" in ${(0 until list.childCount).map { (list.getChildAt(it) as TextView).text }}" }
            .performClick()
    }
}
