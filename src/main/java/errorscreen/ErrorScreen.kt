/*
 * Shows a single generic error title, centered both ways in a column that fills the screen inside
 * 24dp padding.
 */
package errorscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/**
 * A full screen telling that something went wrong.
 */
@Composable
fun ErrorScreen(error: Throwable) {
    // Center arrangement together with CenterHorizontally puts the text in the middle of the
    // screen.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TextAlign.Center keeps the lines centered when the message wraps over several lines.
        Text(
            text = stringResource(R.string.error_unexpected),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }
}
