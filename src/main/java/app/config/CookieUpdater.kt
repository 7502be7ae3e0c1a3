package app.config

import android.webkit.CookieManager

/**
 * Keeps the signed-in user's cookies for the app's web pages (siteUrl) in the web view's store.
 */
class CookieUpdater(private val siteUrl: () -> String) {
    fun setCookie(key: String, value: String) {
        CookieManager.getInstance().setCookie(siteUrl(), "$key=$value")
    }

    fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
