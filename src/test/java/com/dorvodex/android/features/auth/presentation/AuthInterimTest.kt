/*
 * Drives the signed-out auth interim from end to end under Robolectric. A recent search is seeded
 * so that home lists jobs that can be saved, and the app and Compose are settled after each step.
 * Tapping Save on home, or Quick apply on a job, starts an AuthenticationActivity; openedInterim
 * builds it from the intent its opener queued and reads the interim fragment from its container.
 * The test checks which interim kind each entry point shows and that its buttons lead to the
 * sign-up or sign-in form. It then checks that signing in finishes the screen with RESULT_OK,
 * starts quick apply and completes the pending save.
 */
package com.dorvodex.android.features.auth.presentation

import android.app.Activity
import android.widget.EditText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.RecentSearch
import com.dorvodex.android.ng.domain.SearchTimeStamps
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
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
class AuthInterimTest {
    /**
     * The empty rule launches no activity, so each screen is built with Robolectric and its
     * Compose nodes are found in whatever activities exist.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test method, so each test starts its own backend here
     * and tearDown stops it.
     */
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    /**
     * Settling the app first and then waiting for Compose to go idle means recompositions caused
     * by the settled work are applied before the next assertion.
     */
    private fun settle(millis: Long = 1_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    /** The account screen that [from] opened, and the interim it shows. */
    private fun openedInterim(from: Activity): Pair<AuthenticationActivity, AuthInterimFragment> {
        // nextStartedActivity removes the queued intent from the opener's list, so each opening
        // must be read exactly once, in order.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        settle(500)
        // The cast throws if the container holds any other fragment, which fails the test here
        // rather than at a later assertion.
        return auth to auth.supportFragmentManager.findFragmentById(R.id.authFragmentContainer) as AuthInterimFragment
    }

    private fun AuthenticationActivity.click(id: Int) {
        // The !! fails the test with a NullPointerException when the view is not in this
        // activity's hierarchy.
        findViewById<android.view.View>(id)!!.performClick()
        settle(500)
    }

    @Test
    fun `signed out, saving on home and quick apply on a job show the interim, and both go on once signed in`() {
        // createAccount returns a nullable record, and the !! fails the test if the account could
        // not be created.
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        // Both timestamps are set ten days back, and the same record goes to both the repository
        // and the store, as HomeTest.ranSearch does.
        val ran = SearchTimeStamps(Instant.now().minus(10, ChronoUnit.DAYS), Instant.now().minus(10, ChronoUnit.DAYS))
        App.get().recentSearchRepository.insert(RecentSearch("au", "Developer", "", ran))
        App.get().recentSearchStore.save(RecentSearch("au", "Developer", "", ran))
        CurrentUserProvider.isOnboardingCompleted = true
        val home = app.launch()
        app.settleUntilShown(compose, hasText("Save"))

        // Home: saving a fresh job asks in the interim dialog; "Create account" leads to the sign-up form.
        compose.onAllNodesWithText("Save")[0].performClick()
        settle(200)
        val (saveAuth, saveInterim) = openedInterim(home)
        assertTrue(saveInterim is AuthInterimDialogFragment)
        assertTrue(AppStart.visibleText(saveAuth).contains("Sign in to save this job"))
        saveAuth.click(R.id.authInterimSignUp)
        // Sign-up replaces the interim inside the same activity's container rather than starting a
        // new screen.
        assertTrue(saveAuth.supportFragmentManager.findFragmentById(R.id.authFragmentContainer) is SignUpFragment)

        // Job detail: quick apply asks in the full-screen interim; "Sign in" leads to the form.
        JobDetailActivity.start(home, "job-2", null)
        // JobDetailActivity.start only queues an intent on home, and Robolectric does not start
        // it, so the detail screen is built from that intent.
        val detail = Robolectric.buildActivity(JobDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.settleUntilShown(compose, hasText("Quick apply"))
        compose.onNodeWithText("Quick apply").performClick()
        settle(200)
        val (applyAuth, applyInterim) = openedInterim(detail)
        assertTrue(applyInterim is AuthInterimFullscreenFragment)
        assertTrue(AppStart.visibleText(applyAuth).contains("Sign in to apply"))
        applyAuth.click(R.id.authInterimSignIn)
        applyAuth.findViewById<EditText>(R.id.authEmail)!!.setText("sam@example.com")
        applyAuth.findViewById<EditText>(R.id.authPassword)!!.setText("secret-1")
        applyAuth.click(R.id.authSubmit)
        // This loops until the auth screen is finishing and the backend holds exactly one saved
        // job for the account, that is, the save asked for on home while the user was signed out.
        app.settleUntil { applyAuth.isFinishing && app.backend.data.savedJobs[account.userId]?.size == 1 }

        assertEquals(Activity.RESULT_OK, shadowOf(applyAuth).resultCode)
        assertTrue(applyAuth.isFinishing)
        // The job detail screen resumes the quick apply it was asked for, so the next activity it
        // started is QuickApplyActivity.
        assertEquals(QuickApplyActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertEquals(1, app.backend.data.savedJobs[account.userId]?.size)
    }
}
