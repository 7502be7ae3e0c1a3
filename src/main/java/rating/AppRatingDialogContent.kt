package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.dorvodex.android.R

/**
 * Asks the user to rate the app: rating opens the app's store page (the store app, else the web
 * page); later closes the prompt.
 */
@Composable
fun AppRatingDialogContent(activity: Activity, lifecycle: Lifecycle, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.app_rating_title)) },
        confirmButton = {
            TextButton(onClick = {
                openStorePage(activity)
                onDismiss()
            }) { Text(stringResource(R.string.app_rating_rate)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.app_rating_later)) } },
    )
}

private fun openStorePage(activity: Activity) {
    val packageName = activity.packageName
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
