/*
 * Turns a Branch initialisation result into a single callback: onDeepLink with a Uri built from
 * the canonical URL, or onNoDeepLink when there is an error, no payload or no canonical URL. When
 * the payload also has a referrer that ReferrerParser can read, its source and medium are appended
 * as utm query parameters.
 */
package app.navigation2

import android.net.Uri
import android.util.Log
import linking.BranchError
import linking.BranchReferralInitListener
import org.json.JSONObject
import referrer.ReferrerParser

class BranchDeeplinkHandler(
    private val delegate: DeeplinkCallback,
) : BranchReferralInitListener {
    override fun onInitFinished(json: JSONObject?, error: BranchError?) {
        // Each path ends in exactly one delegate call.
        when (error) {
            null -> {
                Log.d(TAG, "Branch deeplinking: $json")
                obtainCanonicalUrl(json)
                    ?.let { delegate.onDeepLink(it) }
                    ?: delegate.onNoDeepLink()
            }

            else -> Log.e(TAG, error.message)
                .also { delegate.onNoDeepLink() }
        }
    }

    private fun obtainCanonicalUrl(json: JSONObject?) = json?.let {
        when (val canonicalUrl = it.canonicalUrl) {
            null -> null
            else -> {
                Log.d(TAG, "canonical url: $canonicalUrl")
                Uri.parse(canonicalUrl)
                    .appendUtmParams(it)
                    .also { amended -> Log.d(TAG, "Amended uri: $amended") }
            }
        }
    }

    private val JSONObject.canonicalUrl get() = when {
        // has is checked first because getString throws for a missing key.
        has(CANONICAL_URL) -> getString(CANONICAL_URL)
        else -> null
    }

    private fun Uri.appendUtmParams(json: JSONObject): Uri {
        return when {
            json.has(REFERRER) -> {
                // If the parser returns null, the Uri comes back unchanged, so a referrer it
                // cannot read leaves the canonical URL with no utm parameters.
                json.getString(REFERRER)?.let { referrer ->
                    ReferrerParser.parse(referrer)?.let {
                        val utmSource = it.source()
                        val utmMedium = it.medium()
                        buildUpon()
                            .appendQueryParameter(UTM_SOURCE, utmSource)
                            .appendQueryParameter(UTM_MEDIUM, utmMedium)
                            .build()
                    }
                } ?: this
            }
            else -> this
        }
    }

    private companion object {
        const val TAG = "BranchListener"
        /**
         * The backslash stops Kotlin from treating $canonical_url as a string template.
         */
        const val CANONICAL_URL = "\$canonical_url"
        const val REFERRER = "referrer"
        const val UTM_SOURCE = "utm_source"
        const val UTM_MEDIUM = "utm_medium"
    }

    interface DeeplinkCallback {
        fun onDeepLink(uri: Uri)
        fun onNoDeepLink()
    }
}
