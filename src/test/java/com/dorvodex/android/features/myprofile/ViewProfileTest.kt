/*
 * Covers the two ways My profile opens from the Profile tab, chosen by remote-config flags. With
 * feature_show_profile and feature_profile_resume_download on, the seeded profile shows natively
 * and its resume is saved to the app's Downloads folder. With neither flag set, the tab shows a
 * WebViewFragment with the profile's URL. The fake backend's request log then proves the profile
 * was not fetched.
 */
package com.dorvodex.android.features.myprofile

import android.os.Environment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorvodex.android.R
import com.dorvodex.android.presentation.webview.WebViewFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class ViewProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val profile = ProfileTestSupport(app, compose)

    @After
    fun tearDown() = app.stop()

    @Test
    fun `the user's saved profile shows in view profile and its resume downloads`() {
        // Both flags go in before the tab is opened.
        profile.flag("feature_show_profile")
        profile.flag("feature_profile_resume_download")
        profile.seedProfile(profile.signIn(), givenName = "Kim", surName = "Lee")
        val activity = profile.openProfileTab()

        profile.click("My profile")
        compose.onNodeWithText("Kim Lee").assertExists()
        // The shown phone number joins "+", the seeded calling code "61" and the number
        // "400111222".
        compose.onNodeWithText("+61400111222").assertExists()

        profile.click("Download resume")

        // The file lands in the app's external Downloads directory under the resume's stored name
        // and must hold the content seeded by seedProfile.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kim-cv.txt")
        assertEquals("Kim's resume", file.readText())
        compose.onNodeWithText("Your resume has been downloaded").assertExists()
    }

    @Test
    fun `with the native profile off, My profile opens the profile's web page without fetching the profile`() {
        val userId = profile.signIn()
        profile.seedProfile(userId)
        val activity = profile.openProfileTab()

        profile.click("My profile")

        // The WebViewFragment sits two levels down: the activity's mainContent fragment holds it
        // in its own child fragment manager.
        val container = activity.supportFragmentManager.findFragmentById(R.id.mainContent)!!
        val page = container.childFragmentManager.findFragmentById(R.id.profile_container_content)
        assertEquals(WebViewFragment::class.java, page?.javaClass)
        // The URL ends with the signed-in user's id, so the page belongs to that user.
        assertEquals("https://au.jobboard.example/profile/$userId", page!!.requireArguments().getString("url"))
        // Zero requests with the path "profile" shows that the web page opened without the native
        // profile load.
        assertEquals(0, app.backend.requests.count { it.path == "profile" })
    }
}
