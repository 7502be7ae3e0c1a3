/*
 * Draws three parts of the job details screen in Compose from one JobDetailViewState: the bottom
 * bar with save and apply, the top bar's share and report buttons, and the body. The caller owns
 * all actions, and these parts only read the state and forward clicks through the lambdas passed
 * in. The body checks for an error first, then for loading, and only then lists the detail items.
 */
package te

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import se.JobDetailItem
import se.JobDetailViewState
import java.text.NumberFormat
import java.time.Clock

/** The bar under the job: apply (or view the job) and save. */
object JobDetailsBottomBar {
    @Composable
    fun Content(tint: Color, onApply: () -> Unit, vs: JobDetailViewState, onToggleSave: () -> Unit) {
        // The whole bar, save button included, is hidden when the apply button is not visible.
        if (!vs.applyButtonVisible) return
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onToggleSave) {
                // The save button's label follows the saved state, but a tap always calls
                // onToggleSave, which decides what happens.
                Text(stringResource(if (vs.jobIsSaved) R.string.job_detail_unsave else R.string.job_detail_save))
            }
            // The apply button takes the width left after the save button and is tinted with the
            // caller's colour.
            Button(
                onClick = onApply,
                enabled = vs.isApplyButtonEnabled,
                colors = ButtonDefaults.buttonColors(backgroundColor = tint),
                modifier = Modifier.weight(1f),
            ) {
                // With no label resource the button shows no text.
                vs.buttonLabelResId?.let { Text(stringResource(it)) }
            }
        }
    }
}

/** The top bar's actions: share and report. */
object JobDetailsActions {
    @Composable
    fun Content(vs: JobDetailViewState, onShare: () -> Unit, onReport: () -> Unit) {
        // Share and report appear only once the state has items.
        if (vs.items.isEmpty()) return
        TextButton(onClick = onShare) { Text(stringResource(R.string.job_detail_share)) }
        TextButton(onClick = onReport) { Text(stringResource(R.string.job_detail_report)) }
    }
}

/** The job itself: its info, description, salary graph and related searches, or the error or loading state. */
object JobDetailsBody {
    @Composable
    fun Content(
        contentPadding: PaddingValues,
        bottomPadding: Dp,
        vs: JobDetailViewState,
        onSalaryGraphImpression: @Composable (Boolean) -> Unit,
        onSearchSelect: (String) -> Unit,
        clock: Clock,
    ) {
        // An error takes precedence over loading and items: only its title, message and action
        // button are shown.
        vs.errorState?.let { error ->
            LazyColumn(contentPadding = contentPadding) {
                item { Text(stringResource(error.titleRes), style = MaterialTheme.typography.h6, modifier = Modifier.padding(16.dp)) }
                item { Text(stringResource(error.messageRes), modifier = Modifier.padding(horizontal = 16.dp)) }
                item { Button(onClick = error.onClick, modifier = Modifier.padding(16.dp)) { Text(stringResource(error.buttonRes)) } }
            }
            return
        }
        if (vs.loading) {
            CircularProgressIndicator(Modifier.padding(contentPadding).padding(16.dp))
            return
        }
        // The bottom padding is added below the list on top of the content padding.
        LazyColumn(contentPadding = contentPadding, modifier = Modifier.padding(bottom = bottomPadding)) {
            items(vs.items) { item ->
                val padded = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                when (item) {
                    is JobDetailItem.JobInfo -> {
                        Text(item.jobTitle, style = MaterialTheme.typography.h5, modifier = padded)
                        Text(item.company, modifier = padded)
                        Text(item.location, modifier = padded)
                        // An empty salary or description is left out instead of being shown as a
                        // blank line.
                        if (item.salary.isNotEmpty()) Text(item.salary, modifier = padded)
                        if (item.description.isNotEmpty()) Text(item.description, modifier = padded)
                    }
                    is JobDetailItem.EmployerRating -> item.rating?.let { Text("$it (${item.count ?: 0})", modifier = padded) }
                    is JobDetailItem.Description -> Text(item.formattedDescription, modifier = padded)
                    is JobDetailItem.SalarySuggestion -> {
                        val suggestion = item.vs.suggestion
                        // Amounts use the default locale's currency format with the suggestion's
                        // currency and no decimals, so 52000.4 US dollars under a US locale shows
                        // as $52,000.
                        val format = NumberFormat.getCurrencyInstance().apply {
                            currency = suggestion.currency
                            maximumFractionDigits = 0
                        }
                        Text(
                            stringResource(
                                R.string.job_detail_salary_graph,
                                format.format(suggestion.range.min),
                                format.format(suggestion.range.max),
                                format.format(suggestion.averageRange.average),
                            ),
                            modifier = padded,
                        )
                        // The impression callback runs each time this item is composed, which can
                        // be more than once.
                        onSalaryGraphImpression(true)
                    }
                    JobDetailItem.RelatedSearchesHeader ->
                        Text(stringResource(R.string.job_detail_related_searches), style = MaterialTheme.typography.h6, modifier = padded)
                    is JobDetailItem.RelatedSearch -> {
                        // Keywords and location are joined with a middle dot, skipping blank ones,
                        // so keywords "nurse" with a blank location show just "nurse".
                        val text = listOf(item.params.keywords, item.params.location).filter { it.isNotBlank() }.joinToString(" · ")
                        // A tap passes on only the keywords, not the location.
                        Text(text, modifier = padded.clickable { onSearchSelect(item.params.keywords) })
                    }
                }
            }
        }
    }
}
