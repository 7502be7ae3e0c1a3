/*
 * A single test follows a deep link into the hybrid page. A browser is registered with the package
 * manager, and a search for senior developer is opened so that its result can be seen not yet
 * applied. A link is then routed through RouterActivity and NavigationActivity to HybridActivity,
 * which hands the link to the browser. Coming back from the browser finishes the page with a
 * result, which the test delivers to home itself, and the search result then shows Applied. Last,
 * WebViewActivity is checked to load a backend job URL in its WebView.
 */
package com.dorvodex.android.features.hybrid

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.dorvodex.android.R
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.hybrid.presentations.HybridActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.features.splash.presentation.RouterActivity
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.activities.NavigationActivity
import com.dorvodex.android.presentation.activities.WebViewActivity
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
class HybridAndWebPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = app.stop()

    @Test
    fun `a link opens the hybrid page in the browser, the job applied there shows applied, and a web page loads in the web view`() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" } }
        // Registering a resolver for ACTION_VIEW on an http URL gives browser intents a target
        // activity.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info)
        CurrentUserProvider.isOnboardingCompleted = true
        val search = SearchActivity.createIntent(context, SearchInputs(SearchParams(siteId = "au", keywords = "senior developer")))
        // The search screen stays alive, so its Compose UI is what the later Applied check reads.
        Robolectric.buildActivity(SearchActivity::class.java, search).setup()
        app.settle(1_000)
        compose.onNodeWithText("Senior Software Developer").assertExists()
        compose.onNodeWithText("Applied").assertDoesNotExist()

        // The link's query names an external destination and job-2 as the job to open.
        val link = "https://au.jobboard.example/apply?destination=ExternalWeb&jobId=job-2"
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        app.settle(5_000)
        // The router hands off to home by starting it, so home is built from the router's queued
        // intent.
        val home = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        app.settle(500)
        // Home starts the hybrid page for a result, and the same intent is later passed to
        // receiveResult so that the result matches this request.
        val page = shadowOf(home).nextStartedActivityForResult.intent
        val hybrid = Robolectric.buildActivity(HybridActivity::class.java, page).setup()
        app.settle(200)
        val opened = shadowOf(hybrid.get()).nextStartedActivity
        // The hybrid page opens the incoming link unchanged, in an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)

        // Back from the browser, the page closes and hands the job to the screen that opened it.
        hybrid.pause().stop().restart().resume()
        // Running pause, stop, restart and resume acts as the user leaving for the browser and
        // coming back.
        app.settle(200)
        assertTrue(hybrid.get().isFinishing)
        // Robolectric does not deliver results by itself, so the finished page's code and intent
        // are handed to home by hand.
        shadowOf(home).receiveResult(page, shadowOf(hybrid.get()).resultCode, shadowOf(hybrid.get()).resultIntent)
        app.settle(500)
        // job-2 is the Senior Software Developer result seen earlier, which now shows as applied.
        compose.onNodeWithText("Applied").assertExists()

        val url = "${app.backend.baseUrl}job/job-1"
        WebViewActivity.startWebView(url, Screen.JobDetail, home)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.settle(200)
        // The WebView must be the first child of the container, or the cast fails.
        val webView = web.findViewById<android.view.ViewGroup>(R.id.fragmentContainer)!!.getChildAt(0) as WebView
        // The shadow records the last URL given to loadUrl.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
