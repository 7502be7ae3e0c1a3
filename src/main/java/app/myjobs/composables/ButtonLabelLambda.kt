/*
 * Renders the submitted-status label as medium label text in a vertically centred row;
 * submittedButtonContent delegates to it.
 */
package app.myjobs.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R

internal object ButtonLabelLambda {
  @Composable
  fun render() {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // No colour is passed, so the text takes the ambient content colour of the enclosing button.
      Text(text = stringResource(id = R.string.video_screening_status_label_submitted), style =
        MaterialTheme.typography.labelMedium)
    }
  }
}
