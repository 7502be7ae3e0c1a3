/*
 * Three stateless Compose screens for the local-jobs wizard: a start screen, the location step and
 * the categories step. Each one holds no state beyond the remembered scroll position. Every user
 * action goes out through a callback or a lambda carried in the state object, so the caller owns
 * all changes and feeds them back as a new state. The location step only draws what
 * WizardLocationState holds. The categories step reports each toggle by list index together with
 * the value the item should take.
 */
package wizardui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import viewstates.WizardCategoriesState
import viewstates.WizardLocationState

/** The wizard's first step: what it does, and the button that starts it. */
@Composable
fun WizardStartButton(onContinue: () -> Unit) {
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.local_jobs_start_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.local_jobs_start_body))
        // This button only forwards to onContinue and saves nothing itself.
        Button(onClick = onContinue) { Text(stringResource(R.string.local_jobs_start_button)) }
    }
}

/** The location step: the place field with its suggestions, the site's popular keywords and the country. */
@Composable
fun WizardLocationBody(state: WizardLocationState) {
    // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled content.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = state.onClose) { Text(stringResource(R.string.local_jobs_close)) }
        Text(stringResource(R.string.local_jobs_location_title), style = MaterialTheme.typography.headlineSmall)
        // The field is controlled: it always shows state.query. Typed text appears only after
        // onQueryChanged leads the caller to publish a state with the new query. If the caller
        // ignores it, the field keeps its old text.
        OutlinedTextField(
            value = state.query,
            onValueChange = state.onQueryChanged,
            label = { Text(stringResource(R.string.local_jobs_location_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Each suggestion is a full-width row. clickable is applied before the vertical padding,
        // so the 12dp padding counts as part of the touch area.
        state.suggestions.forEach { suggestion ->
            Text(
                suggestion.location,
                modifier = Modifier.fillMaxWidth().clickable { state.onSuggestionClicked(suggestion) }.padding(vertical = 12.dp),
            )
        }
        // The line is left out when there are no keywords. For example, ["nurse", "barista"] fills
        // the string's placeholder with "nurse, barista".
        if (state.popularKeywords.isNotEmpty()) {
            Text(
                stringResource(R.string.local_jobs_location_popular, state.popularKeywords.joinToString(", ")),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the country text all the width the button leaves, so the change
            // button stays at the row's end.
            Text(stringResource(R.string.local_jobs_location_country, state.country), modifier = Modifier.weight(1f))
            TextButton(onClick = state.onChangeCountry) { Text(stringResource(R.string.local_jobs_location_change_country)) }
        }
    }
}

/** The categories step: one checkbox per category, and the button that saves the choice. */
@Composable
fun WizardCategoriesBody(
    state: WizardCategoriesState,
    onBack: () -> Unit,
    onCategoryToggled: (Int, Boolean) -> Unit,
    onContinue: () -> Unit,
) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.local_jobs_back)) }
        Text(stringResource(R.string.local_jobs_categories_title, state.location), style = MaterialTheme.typography.headlineSmall)
        // The index is the item's position in state.items, and the caller must map it back to that
        // list.
        state.items.forEachIndexed { index, item ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().clickable { onCategoryToggled(index, !item.isSelected) },
            ) {
                Checkbox(checked = item.isSelected, onCheckedChange = { onCategoryToggled(index, it) })
                Text(item.category.name)
            }
        }
        // The error shows only when the caller sets the flag. The Continue button below is always
        // enabled and does no check of its own.
        if (state.showEmptySelectionError) {
            Text(stringResource(R.string.local_jobs_categories_empty), color = MaterialTheme.colorScheme.error)
        }
        Button(onClick = onContinue) { Text(stringResource(R.string.local_jobs_continue)) }
    }
}
