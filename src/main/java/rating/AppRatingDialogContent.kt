package rating

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dorvodex.android.features.appreview.presentation.AppRateDialog

/**
 * Asks the user to rate the app with the app-rating dialog (features/appreview AppRateDialog):
 * "enjoying the app?", then the store guide. onDismiss runs once the dialog is gone.
 */
@Composable
fun AppRatingDialogContent(activity: Activity, lifecycle: Lifecycle, onDismiss: () -> Unit) {
    LaunchedEffect(Unit) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        // A dialog restored by the fragment manager (after a configuration change) is kept.
        val dialog = fragmentManager.findFragmentByTag(APP_RATE_DIALOG_TAG)
            ?: AppRateDialog().also { it.show(fragmentManager, APP_RATE_DIALOG_TAG) }
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations) onDismiss()
        })
    }
}

private const val APP_RATE_DIALOG_TAG = "app_rate_dialog"
