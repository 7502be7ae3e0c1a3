/*
 * Shows one applied job as a card with its title, its non-empty company and location, its status
 * label, an optional local date and a video screening button. Tapping the card opens the
 * application. The button depends on ScreeningState: a screening not yet started gets a filled
 * button that works only while the screening is open, and a submitted one gets an outlined button
 * that is always disabled.
 */
package app.myjobs.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filter.FilterOption
import com.dorvodex.android.ng.domain.ApplicationStatus
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * An applied job whose employer asked for a video: the application, and the video screening's button.
 */
data class ApplicationCardData(
    val title: String,
    val company: String,
    val location: String,
    val status: ApplicationStatus,
    val date: Instant?,
    val videoScreeningData: ScreeningState,
    val onViewVideoScreeningClick: () -> Unit,
    val onViewApplicationClick: () -> Unit,
)

/** Where the video screening stands; [isOpen] while a video can still be recorded. */
data class ScreeningState(val isOpen: Boolean, val status: Status) {
    /**
     * A new value here needs its own branch in the when inside AppliedVideoScreeningCard.
     */
    enum class Status { NOT_STARTED, SUBMITTED }
}

/**
 * Holds no state of its own: every value and click handler comes from applicationCardData.
 */
@Composable
fun AppliedVideoScreeningCard(applicationCardData: ApplicationCardData, modifier: Modifier = Modifier) {
    with(applicationCardData) {
        // padding comes before clickable, so the 16/8 dp space around the card does not respond to
        // taps.
        Card(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clickable(onClick = onViewApplicationClick)) {
            Column(Modifier.padding(16.dp)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                // Empty values are dropped so no blank line shows. For example, company "A" with
                // location "" gives a single line, "A".
                listOf(company, location).filter { it.isNotEmpty() }.forEach {
                    Text(it, style = MaterialTheme.typography.bodyMedium)
                }
                // The status text uses the same label mapping as the application status filter.
                Text(stringResource(FilterOption.ApplicationStatusFilter().labelFor(status)), style = MaterialTheme.typography.bodyMedium)
                // With no date, the card shows no date line at all.
                date?.let {
                    // Formats in the device's default zone, not UTC, so an instant just after
                    // midnight UTC can show as the previous day.
                    Text(
                        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(it.atZone(ZoneId.systemDefault())),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                when (videoScreeningData.status) {
                    // enabled follows isOpen, so a screening that is closed before it was started
                    // shows a greyed-out button.
                    ScreeningState.Status.NOT_STARTED -> Button(
                        onClick = onViewVideoScreeningClick,
                        enabled = videoScreeningData.isOpen,
                        content = AppliedVideoScreeningCardSingletons.notStartedButtonContent
                    )
                    // The click handler is passed, but the button is disabled, so a submitted
                    // screening cannot be opened from here.
                    ScreeningState.Status.SUBMITTED -> OutlinedButton(
                        onClick = onViewVideoScreeningClick,
                        enabled = false,
                        content = AppliedVideoScreeningCardSingletons.submittedButtonContent
                    )
                }
            }
        }
    }
}
