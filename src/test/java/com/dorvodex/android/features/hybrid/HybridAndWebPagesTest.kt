package com.dorvodex.android.features.hybrid

import action.HybridAction
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dorvodex.android.R
import com.dorvodex.android.features.hybrid.presentations.HybridActivity
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.activities.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class HybridAndWebPagesTest {
    private val app = AppStart().apply { startBackend() }
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = app.stop()

    @Test
    fun `J14 the hybrid flow opens its page in the browser and hands back the applied job, and a web page loads in the web view`() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info)

        val url = "${app.backend.baseUrl}jobs/job-2/apply"
        val hybrid = Robolectric.buildActivity(HybridActivity::class.java, App.get().hybridLauncher.createIntent(context, url)).setup().get()
        app.settle(200)
        val opened = shadowOf(hybrid).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, opened.action to opened.dataString)

        App.get().executionHandler.execute(HybridAction.JobApplied("job-2"))
        app.settle(200)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(hybrid).resultCode)
        assertEquals("job-2", shadowOf(hybrid).resultIntent.getStringExtra(HybridActivity.RESULT_ARG_APPLIED_JOB_ID))

        val page = "${app.backend.baseUrl}job/job-1"
        WebViewActivity.startWebView(page, Screen.JobDetail, hybrid)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(hybrid).nextStartedActivity).setup().get()
        app.settle(200)
        val webView = web.findViewById<android.view.ViewGroup>(R.id.fragmentContainer)!!.getChildAt(0) as WebView
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }
}
