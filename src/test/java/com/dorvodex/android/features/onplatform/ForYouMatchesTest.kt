/*
 * Tests the For you tab behind the feature_on_platform_matching flag in three states: signed out,
 * signed in without a profile, and signed in with a profile whose matches can be saved or applied
 * to. signIn writes an account to the fake backend, and when a city is given also a profile and
 * resume. It then puts the user into userRepository. openForYou sets the flag, launches the app
 * and selects the tab. awaitText waits for text to appear, and the checks read the backend's data
 * maps and request log.
 */
package com.dorvodex.android.features.onplatform

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.onplatform.presentation.OnPlatformMatchingFragment
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.json.JSONObject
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
class ForYouMatchesTest {
    private val app = AppStart().apply { startBackend() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = app.stop()

    /**
     * Advances 2,000 ms of app time by default, then waits for Compose to go idle.
     */
    private fun settle(millis: Long = 2_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    /** Signs a new account in, with a profile living in [city] when one is given. */
    private fun signIn(city: String?): String {
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        // The account is rewritten with the token "token-<userId>", the same token the app's
        // UserInfo receives below.
        val signedIn = app.backend.data.accounts.getValue("sam@example.com").copy(accessToken = "token-${account.userId}")
        app.backend.data.accounts["sam@example.com"] = signedIn
        App.get().userRepository.setUser(UserInfo(signedIn.userId, signedIn.accessToken, refreshToken = "refresh"))
        // With a null city no profile or resume is stored, which is the case where the tab asks
        // the user to create a profile.
        if (city != null) {
            app.backend.data.resumes[signedIn.userId] = mutableMapOf("sam-cv.txt" to backend.ResumeRecord("sam-cv.txt", "Sam's resume"))
            app.backend.data.profiles[signedIn.userId] = JSONObject()
                .put("candidateId", "candidate-2").put("createdAt", "2024-01-01T00:00:00Z").put("updatedAt", "2024-01-01T00:00:00Z")
                .put("givenName", "Sam").put("surName", "Park")
                .put("phoneNumber", "400111222").put("phoneNumberCountryAlpha2", "AU").put("phoneNumberCountryCallingCode", "61")
                .put("currentLocation", city).put("privacySetting", "STANDARD").put("resume", "sam-cv.txt")
                .put("workEligibility", JSONObject().put("au", "ELIGIBLE"))
        }
        return signedIn.userId
    }

    /** Starts the app with the on-platform matching flag on and opens the For you tab. */
    private fun openForYou(): NavigationActivity {
        // The flag is stored on the backend before launch, like the other seeded data.
        app.backend.data.remoteConfig["feature_on_platform_matching"] = "true"
        CurrentUserProvider.isOnboardingCompleted = true
        val activity = app.launch() as NavigationActivity
        activity.binding.navigation.selectedItemId = R.id.navFor
        // The longer 3,000 ms settle follows the tab switch.
        settle(3_000)
        return activity
    }

    /** Waits (on the clock and for the network) until [text] is on screen. */
    private fun awaitText(text: String) {
        // onAllNodesWithText with onFirst accepts several nodes with the same text, where
        // onNodeWithText would fail.
        app.settleUntilShown(compose, hasText(text))
        compose.onAllNodesWithText(text).onFirst().assertExists()
    }

    @Test
    fun `the For you tab asks a signed-out user to sign in, then shows the jobs matching their profile`() {
        val signedOut = openForYou()
        // Signed out, the tab's content is already an OnPlatformMatchingFragment.
        assertTrue(signedOut.supportFragmentManager.findFragmentById(R.id.mainContent) is OnPlatformMatchingFragment)
        awaitText("Sign in")
        compose.onNodeWithText("Create an account").assertExists()

        // Signing in with a profile turns the open tab into the profile's matches.
        signIn("Sydney NSW")
        // Signing in happened while the tab was open and no relaunch followed, so the match count
        // must arrive on its own. Four matches for Sydney, including Software Developer and
        // Registered Nurse but not Barista, come from the fake backend's jobs.
        awaitText("4 matches")
        compose.onNodeWithText("Software Developer").assertExists()
        compose.onNodeWithText("Registered Nurse").assertExists()
        compose.onNodeWithText("Barista").assertDoesNotExist()
    }

    @Test
    fun `a signed-in user without a profile is asked to create one`() {
        // Signed in before the app starts, without a profile.
        signIn(city = null)
        openForYou()
        awaitText("Create a profile to see your matches")
    }

    @Test
    fun `saving a match keeps it for the user`() {
        val userId = signIn("Melbourne VIC")
        openForYou()
        // A Melbourne profile gets two matches. The saved set and the apply body below show that
        // the first one is job-3.
        awaitText("2 matches")
        compose.onAllNodesWithText("Save").onFirst().performClick()
        awaitText("Saved")
        // Only job-3 in the saved set shows that the first Save acted on job-3 and nothing else
        // was saved.
        assertEquals(setOf("job-3"), app.backend.data.savedJobs[userId])
    }

    @Test
    fun `a profile apply from For you sends the match's advertiser`() {
        val userId = signIn("Melbourne VIC")
        openForYou()
        awaitText("2 matches")
        compose.onAllNodesWithText("Apply with profile").onFirst().performClick()
        awaitText("Your application was sent")

        // The expected advertiser is job-3's company in the backend's job list.
        val company = app.backend.data.jobs.single { it.id == "job-3" }.company
        // single() requires exactly one POST to profile/apply, and its body is parsed as JSON.
        val sent = JSONObject(app.backend.requests.single { it.method == "POST" && it.path == "profile/apply" }.body)
        assertEquals("job-3" to company, sent.getString("jobId") to sent.getString("advertiserId"))
        // The backend must also record the application against the user.
        assertEquals(listOf("job-3"), app.backend.data.applications.getValue(userId).map { it.jobId })
    }
}
