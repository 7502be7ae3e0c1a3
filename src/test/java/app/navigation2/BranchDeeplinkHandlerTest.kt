/*
 * Feeds Branch init results (a JSON payload and an optional error) into BranchDeeplinkHandler. The
 * callback appends each outcome to one list: the link's URI string, or "none" when there is no
 * link. The list order therefore matches the call order.
 */
package app.navigation2

import android.net.Uri
import linking.BranchError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BranchDeeplinkHandlerTest {
    private val outcomes = mutableListOf<String>()
    private val handler = BranchDeeplinkHandler(object : BranchDeeplinkHandler.DeeplinkCallback {
        override fun onDeepLink(uri: Uri) {
            outcomes += uri.toString()
        }

        override fun onNoDeepLink() {
            outcomes += "none"
        }
    })

    @Test
    fun `the canonical URL gets the referrer campaign, and no URL or an error is no link`() {
        // The referrer's parameters are appended after the URL's own query with "&". Here
        // "?q=nurse" becomes "?q=nurse&utm_source=mail&utm_medium=push".
        handler.onInitFinished(
            JSONObject().put("\$canonical_url", "https://au.jobboard.example/j?q=nurse")
                .put("referrer", "utm_source=mail&utm_medium=push"),
            null
        )
        // For this payload, the expected outcome is the canonical URL unchanged.
        handler.onInitFinished(JSONObject().put("\$canonical_url", "https://au.jobboard.example/").put("referrer", "utm_source=mail"), null)
        // A payload without a canonical URL counts as no link.
        handler.onInitFinished(JSONObject().put("+clicked_branch_link", false), null)
        // An error makes it no link, even when a canonical URL is present.
        handler.onInitFinished(JSONObject().put("\$canonical_url", "https://au.jobboard.example/"), BranchError("timeout"))

        assertEquals(
            listOf("https://au.jobboard.example/j?q=nurse&utm_source=mail&utm_medium=push", "https://au.jobboard.example/", "none", "none"),
            outcomes
        )
    }
}
