package playstore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page: in the store app when one is installed (onNative), else in the
 * browser (onWeb).
 */
object PlayStoreLauncher {
    fun launch(context: Context, onNative: () -> Unit, onWeb: () -> Unit) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            onNative()
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
            onWeb()
        }
    }
}
