/*
 * Exercises OAuthActivity's sign-in and sign-up forms against the backend started for each test.
 * open builds the activity from its own createIntent for the given flow type and settles. type and
 * click find Compose nodes by label, combined with an editable or clickable matcher, and each
 * click settles for two seconds so that backend round trips finish. The first test shows that a
 * wrong password and a cleared email leave the user signed out before the right credentials sign
 * in; the second shows that sign-up stores the marketing opt-in and signs the new user in.
 */
package com.dorvodex.android.features.auth.presentation

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ApplicationProvider
import backend.createAccount
import com.dorvodex.android.ng.application.App
import oauth.OAuthFlowType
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
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    private fun open(flow: OAuthFlowType): Activity =
        Robolectric.buildActivity(OAuthActivity::class.java, OAuthActivity.createIntent(ApplicationProvider.getApplicationContext(), flow))
            .setup().get().also { settle() }

    private fun settle(millis: Long = 1_000) {
        app.settle(millis)
        compose.waitForIdle()
    }

    private fun type(label: String, text: String) {
        // Combining the label with hasSetTextAction picks the editable field over plain text
        // showing the same words; onNode fails if no node or more than one node matches.
        val field = compose.onNode(hasText(label) and hasSetTextAction())
        // performTextInput appends to the current text, so the field is cleared first; otherwise a
        // second password would be added to the first one.
        field.performTextClearance()
        field.performTextInput(text)
    }

    private fun click(label: String) {
        // hasClickAction narrows the match to the clickable node, such as the "Sign in" button
        // rather than a heading with the same words.
        compose.onNode(hasText(label) and hasClickAction()).performClick()
        settle(2_000)
    }

    @Test
    fun `the server checks the password, a wrong one is refused and the right one signs in`() {
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        val activity = open(OAuthFlowType.Login)

        type("Email", "sam@example.com")
        type("Password", "wrong")
        click("Sign in")
        compose.onNodeWithText("Incorrect email or password").assertExists()
        // The refused attempt must leave no session behind.
        assertFalse(App.get().userRepository.isLoggedIn)

        type("Password", "secret-1")
        // A cleared email is not sent.
        click("Clear email")
        // The password field now holds the right password, so the user staying signed out shows
        // that the empty email alone blocks sign-in.
        click("Sign in")
        assertFalse(App.get().userRepository.isLoggedIn)

        type("Email", "sam@example.com")
        click("Sign in")
        // The activity finishing is the sign-in's success signal, so the loop waits for it.
        app.settleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(account.userId, App.get().userRepository.userId)
    }

    @Test
    fun `sign up creates the account with the marketing choice and signs the new user in`() {
        val activity = open(OAuthFlowType.CreateAccount)

        type("Email", "new@example.com")
        type("Password", "chosen-pw")
        // Both consent options are toggled by clicking their label text; only the terms are needed
        // to create the account, and the tips option sets the marketing choice checked below.
        click("I accept the terms of service")
        click("Send me job tips and news by email")
        click("Create account")
        app.settleUntil { activity.isFinishing }

        // getValue throws if no account was stored under this email, which fails the test.
        val account = app.backend.data.accounts.getValue("new@example.com")
        assertTrue(account.marketingOptIn)
        assertEquals(account.userId, App.get().userRepository.userId)
        assertTrue(activity.isFinishing)
    }
}
