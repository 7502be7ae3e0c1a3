/*
 * Two Context helpers: one resolves a theme attribute to a color, and one opens the app's store
 * listing, falling back to the web page when no store app can take it.
 */
package extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

object ContextUtils {

    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        // Passing true resolves references, so an attribute that points at another attribute ends
        // at its final value.
        context.theme.resolveAttribute(attr, value, true)
        // A resourceId of 0 means the color sits inline in data, so data is returned as the color.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /**
     * Opens the app's page in the Play Store app, or on the web when there is no store app.
     */
    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException leads here; if nothing handles the https link either,
            // this call throws to the caller.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
