/*
 * Robolectric tests of the My jobs screen: each drives the real NavigationActivity against a
 * backend that every test instance starts for itself, then checks both Compose text and the
 * backend's stored data. Order matters: a test signs in and seeds saved or applied jobs first,
 * then calls openMyJobs, which launches the app on the My jobs tab. Saves go through the app and
 * wait for completion, while applications are written straight into the backend data. After each
 * tab switch or click, settle lets background loads finish and Compose redraw before the next
 * assertion. tearDown stops the backend after each test.
 */
package com.dorvodex.android.features.myjobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.applyToJob
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.myjobs.presentation.HelpActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
class MyJobsTest {
    /**
     * An empty rule launches no activity; the app start helper does that, and the rule only finds
     * and drives the Compose content on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started during construction, so each test method gets its own backend, since JUnit builds a
     * new instance per test.
     */
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * Creates the account in the backend, logs in through the app's auth repository and passes the
     * result to the login session, so the app holds a signed-in user. The returned user id is the
     * key of the backend's saved-job and dismissed-reminder maps; `!!` fails the test if no
     * account comes back.
     */
    private fun signIn(): String {
        val component = App.get()
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        component.loginSession.signIn(runBlocking { component.authRepository.login("sam@example.com", "secret-1") })
        return account.userId
    }

    /**
     * Saving goes through the app rather than the backend. `last()` collects the flow until it
     * completes, so the save is finished before the screen opens.
     */
    private fun save(jobId: String) = runBlocking { App.get().updateJobSaved(jobId, "au", "", true).last() }

    /** Starts the app as its users do and opens the My jobs tab (shown where quick apply is offered). */
    private fun openMyJobs(): NavigationActivity {
        CurrentUserProvider.isOnboardingCompleted = true
        App.get().appPreferences.setHasQuickApply("au", true)
        // The cast throws if the app starts on any other screen, so a wrong start fails here and
        // not at a later lookup.
        val activity = app.launch() as NavigationActivity
        // Setting the selected item behaves like a tap on the My jobs item; settle then lets its
        // lists load.
        activity.binding.navigation.selectedItemId = R.id.navMyJobs
        settle()
        return activity
    }

    /**
     * Both steps are needed: the lists load through the app's own work, and Compose must then
     * finish drawing them.
     */
    private fun settle() {
        app.settle(1_500)
        compose.waitForIdle()
    }

    /**
     * In these tests tab 0 holds the saved jobs and tab 1 the applications.
     */
    private fun tabs(activity: NavigationActivity) = activity.findViewById<TabLayout>(R.id.tabLayout)!!

    @Test
    fun `jobs saved and applied earlier show in their tabs and unsave removes one`() {
        val userId = signIn()
        save("job-1")
        save("job-3")
        app.backend.data.applyToJob(userId, "job-4")
        // From the seed data, job-1 is Software Developer, job-3 Barista and job-4 Registered
        // Nurse.
        val activity = openMyJobs()

        compose.onNodeWithText("Software Developer").assertExists()
        compose.onNodeWithText("Barista").assertExists()
        // The first Remove belongs to job-1 (Software Developer). Afterwards the backend holds
        // only job-3, which shows that the unsave reached the server and did not just change the
        // list.
        compose.onAllNodesWithText("Remove")[0].performClick()
        settle()
        compose.onNodeWithText("Software Developer").assertDoesNotExist()
        assertEquals(setOf("job-3"), app.backend.data.savedJobs[userId])

        tabs(activity).getTabAt(1)!!.select()
        settle()
        compose.onNodeWithText("Registered Nurse").assertExists()

        // Signing out empties both lists.
        runBlocking { App.get().loginSession.signOut() }
        // The applications tab is checked first because it is the one showing; then the Saved tab
        // is checked.
        settle()
        compose.onNodeWithText("Your applications live here").assertExists()
        tabs(activity).getTabAt(0)!!.select()
        settle()
        compose.onNodeWithText("Your saved jobs live here").assertExists()
    }

    @Test
    fun `the application status filter keeps the jobs of the status chosen, and its help explains the statuses`() {
        val userId = signIn()
        // job-4 (Registered Nurse) is REVIEWED; job-5 (Data Analyst) keeps the default status,
        // which the filter labels Applied.
        app.backend.data.applyToJob(userId, "job-4", status = "REVIEWED")
        app.backend.data.applyToJob(userId, "job-5")
        val activity = openMyJobs()
        tabs(activity).getTabAt(1)!!.select()
        settle()

        compose.onNodeWithText("All statuses").performClick()
        // Each option carries its count: "Reviewed (1)" means one application has that status.
        compose.onNodeWithText("Reviewed (1)").performClick()
        settle()
        compose.onNodeWithText("Registered Nurse").assertExists()
        compose.onNodeWithText("Data Analyst").assertDoesNotExist()
        // The other statuses stay on offer while one is chosen.
        compose.onAllNodesWithText("Reviewed")[0].performClick()
        // Switching to Applied while Reviewed is chosen shows Data Analyst.
        compose.onNodeWithText("Applied (1)").performClick()
        settle()
        compose.onNodeWithText("Data Analyst").assertExists()

        compose.onNodeWithText("What the employers did with your applications").performClick()
        // Robolectric records the started intent instead of launching it, so the test builds
        // HelpActivity from that same intent to read its text.
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, help.component!!.className)
        Robolectric.buildActivity(HelpActivity::class.java, help).setup()
        settle()
        compose.onNodeWithText("The employer has looked at your application.").assertExists()
    }

    @Test
    fun `signed out, each list prompts to sign in, and sign in opens the account screen`() {
        // No signIn here, so both lists show their signed-out prompt.
        val activity = openMyJobs()

        compose.onNodeWithText("Your saved jobs live here").assertExists()
        tabs(activity).getTabAt(1)!!.select()
        settle()
        compose.onNodeWithText("Your applications live here").assertExists()
        compose.onAllNodesWithText("Sign in")[0].performClick()
        settle()

        // Only the recorded intent is checked; OAuthActivity itself is never built.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OAuthActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun `a newly saved job puts a dot on the Saved tab until the user opens that tab`() {
        val userId = signIn()
        save("job-3")
        val activity = openMyJobs()
        // Opening tab 1 first leaves the Saved tab unseen, so its badge must still be present.
        tabs(activity).getTabAt(1)!!.select()
        settle()
        assertNotNull(tabs(activity).getTabAt(0)!!.badge)

        // Selecting tab 0 must remove its badge and store the dismissal in the backend under this
        // user and the "saved_jobs" key.
        tabs(activity).getTabAt(0)!!.select()
        settle()
        assertEquals(null, tabs(activity).getTabAt(0)!!.badge)
        assertEquals(setOf("job-3"), app.backend.data.dismissedReminders[userId]?.get("saved_jobs"))
        // `== true` treats a missing navigation badge the same as a hidden one.
        assertFalse(activity.binding.navigation.getBadge(R.id.navMyJobs)?.isVisible == true)
    }
}
