/*
 * Checks the version check at start. A minimum supported version above the app's sends the launch
 * to `ForceUpdateActivity`, whose button opens the store page, and a backend that cannot be
 * reached lets the route go on to `NavigationActivity`.
 */
package com.dorvodex.android.features.splash.presentation

import android.content.Intent
import com.dorvodex.android.R
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class RouterVersionCheckTest {
    private val app = AppStart().apply { startBackend() }

    @After
    fun tearDown() = app.stop()

    @Test
    fun `a version the server no longer supports opens the force update screen, whose button opens the store page`() {
        // "99.0.0" is above the app's version, so the check must fail.
        app.backend.data.minimumSupportedVersion = "99.0.0"

        val screen = app.launch()

        assertTrue(screen is ForceUpdateActivity)
        screen.findViewById<android.view.View>(R.id.btn_go_to_play_store)!!.performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent's data is the market URI built from the app's own package name.
        assertEquals("market://details?id=${screen.packageName}", store.dataString)
    }

    @Test
    fun `the route goes on when the version check cannot reach the server`() {
        CurrentUserProvider.isOnboardingCompleted = true
        // Stopping the backend before launch makes the version request fail. `tearDown` then stops
        // it again.
        app.stop()

        assertTrue(app.launch() is NavigationActivity)
    }
}
