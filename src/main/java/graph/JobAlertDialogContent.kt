package graph

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R

/**
 * Tells the user their search was saved as a job alert and where to manage alerts.
 */
@Composable
fun JobAlertDialogContent(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.job_alert_dialog_title)) },
        text = { Text(stringResource(R.string.job_alert_dialog_message)) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.job_alert_dialog_ok)) } },
    )
}
