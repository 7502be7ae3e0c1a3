package com.dorvodex.android.features.auth.presentation

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.auth.RequestAuthInterimEvent
import backend.createAccount
import com.dorvodex.android.R
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class AuthInterimTest {
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    @Test
    fun `J20 the save-job interim leads to sign in and back to the action signed in`() {
        val account = app.backend.data.createAccount("sam@example.com", "secret-1")!!
        val config = AuthInterimConfig(Screen.SearchResults, RequestAuthInterimEvent.AuthReason.SaveJob, false)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthenticationActivity::class.java)
            .putExtra(AuthenticationActivity.EXTRA_CONFIG, config)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        app.settle(500)
        assertTrue(AppStart.visibleText(activity).contains("Sign in to save this job"))

        activity.findViewById<android.view.View>(R.id.authInterimSignIn)!!.performClick()
        app.settle(500)
        activity.findViewById<EditText>(R.id.authEmail)!!.setText("sam@example.com")
        activity.findViewById<EditText>(R.id.authPassword)!!.setText("secret-1")
        activity.findViewById<android.view.View>(R.id.authSubmit)!!.performClick()
        app.settle(2_000)

        assertEquals(account.userId, App.get().userRepository.userId)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
