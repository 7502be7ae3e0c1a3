/*
 * Tests the local jobs tab hosted in NavigationActivity. openLocalJobs launches the app and
 * selects the tab, and runWizard walks the wizard from a typed place through categories to the
 * matches. click and awaitText first wait for their node to show before they act or assert. The
 * first test checks that the chosen place and categories filter the jobs shown, that the backend
 * records one match request with the keywords for those categories, and that starting over clears
 * the choices. The second checks the validation with no category, the popular-keywords hint and
 * the retry shown after the backend is stopped.
 */
package com.dorvodex.android.features.evleren

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.dorvodex.android.R
import com.dorvodex.android.features.evleren.presentation.EvleRenFragment
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart
import user.CurrentUserProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class LocalJobsTest {
    private val app = AppStart().apply { startBackend() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = app.stop()

    private fun openLocalJobs(): NavigationActivity {
        CurrentUserProvider.isOnboardingCompleted = true
        val activity = app.launch() as NavigationActivity
        // Changing the bottom navigation's selected item puts the local jobs fragment into the
        // main content.
        activity.binding.navigation.selectedItemId = R.id.navFor
        settle()
        return activity
    }

    private fun settle(millis: Long = 1_500) {
        app.settle(millis)
        compose.waitForIdle()
    }

    private fun click(label: String) {
        app.settleUntilShown(compose, hasText(label) and hasClickAction())
        // The OnClick semantics action calls the node's click handler directly, without injecting
        // a touch.
        compose.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    /** Runs the wizard: the place picked from the suggestions of [typed], then [categories]. */
    private fun runWizard(typed: String, place: String, vararg categories: String) {
        click("Get started")
        // The location step must hold exactly one editable node, or onNode fails.
        compose.onNode(hasSetTextAction()).performTextInput(typed)
        awaitText(place)
        click(place)
        categories.forEach { click(it) }
        click("Show my matches")
        settle(3_000)
    }

    /** Waits (on the clock and for the network) until [text] is on screen. */
    private fun awaitText(text: String) {
        app.settleUntilShown(compose, hasText(text))
        // The same text may appear on several nodes, where onNodeWithText would fail, so the first
        // of them is checked.
        compose.onAllNodesWithText(text).onFirst().assertExists()
    }

    @Test
    fun `the wizard's place and categories give the stand-in's matching jobs, and starting over shows the wizard again`() {
        val activity = openLocalJobs()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContent) is EvleRenFragment)

        runWizard("Syd", "Sydney NSW", "Healthcare", "Technology")

        awaitText("Registered Nurse")
        compose.onNodeWithText("Software Developer").assertExists()
        // Sydney jobs of other categories, and matching work elsewhere, are left out.
        compose.onNodeWithText("Sales Assistant").assertDoesNotExist()
        compose.onNodeWithText("Senior Software Developer").assertDoesNotExist()
        // single() fails unless exactly one match request was recorded.
        val reported = app.backend.data.localJobMatches.single()
        // The request carries these four keywords for the two picked categories, in this order.
        assertEquals(listOf("Nurse", "Carer", "Developer", "Analyst"), reported.keywords)

        click("Start over")
        click("Clear my choices")
        awaitText("Get started")
    }

    @Test
    fun `continuing without a category saves nothing, the location step offers popular keywords, and failed matches offer a retry`() {
        openLocalJobs()
        click("Get started")
        awaitText("Popular here: Barista, Registered Nurse, Data Analyst, Warehouse Assistant")
        compose.onNode(hasSetTextAction()).performTextInput("Mel")
        awaitText("Melbourne VIC")
        click("Melbourne VIC")

        click("Show my matches")
        compose.onNodeWithText("Pick at least one category").assertExists()
        // With no category picked, the step stops with a message and no match request reaches the
        // backend.
        assertTrue(app.backend.data.localJobMatches.isEmpty())

        click("Hospitality")
        // Stopping the backend makes the next match request fail, which brings up the failure
        // state with its retry button.
        app.stop()
        click("Show my matches")
        awaitText("Try again")
    }
}
