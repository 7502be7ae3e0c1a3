/*
 * Renders the not-started button content: a thin video-screening icon, an 8dp gap, then the status
 * label, all vertically centred. notStartedButtonContent delegates to it.
 */
package app.myjobs.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

internal object ButtonWithIconLambda {
  @Composable
  fun render() {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The null content description makes the icon decorative; the label that follows carries the
      // meaning for accessibility.
      Icon(
        painter = painterResource(id = R.drawable.ic_video_screening_thin), contentDescription =
        null,
      )
      Spacer(modifier = Modifier.width(8.dp))
      // The label is forced to onPrimary, while the icon keeps the ambient tint, so the two
      // colours can differ.
      Text(text = stringResource(id = R.string.video_screening_status_label_not_started), color =
        MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelMedium)
    }
  }
}
