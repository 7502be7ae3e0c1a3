/*
 * Lays out the refine screen from a RefineScreenViewState. A top row holds back, title and clear,
 * and a scrolling middle holds the quick-apply switch and one radio list per filter section. A
 * fixed refine button sits at the bottom. The screen keeps no state of its own: every tap goes to
 * a lambda in the state, and the new selection comes back as a new state.
 */
package teltevo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/**
 * The refine screen: one section of options per filter, the quick-apply toggle where it is offered,
 * clear, and the button that runs the refined search.
 */
@Composable
fun RefineScreenContent(state: RefineScreenViewState) {
    // The system back gesture calls the same onBack as the back button.
    BackHandler(onBack = state.onBack)
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = state.onBack) { Text(stringResource(R.string.search_results_back)) }
                Text(stringResource(R.string.refine_screen_title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                TextButton(onClick = state.onClearFilters) { Text(stringResource(R.string.refine_screen_clear)) }
            }
            // The middle takes all the height left between the top row and the button, so the
            // button stays in view while the options scroll.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                if (state.isQuickApplyToggleVisible) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.refine_screen_quick_apply), modifier = Modifier.weight(1f))
                        Switch(checked = state.isQuickApplyToggleChecked, onCheckedChange = state.onQuickApplyChecked)
                    }
                }
                // A section with no options is skipped entirely, title included.
                state.bottomSheetFilterSections.filter { it.options.isNotEmpty() }.forEach { section ->
                    Text(stringResource(section.titleRes), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
                    // Tapping anywhere on a row, or on its radio button, calls onApply with the
                    // section's filter type and the option's index.
                    section.options.forEachIndexed { index, option ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { section.onApply(section.filterType, index) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // An option shows as selected only when its index equals
                            // selectedIndex, so an index out of range, such as -1, selects none.
                            RadioButton(selected = index == section.selectedIndex, onClick = { section.onApply(section.filterType, index) })
                            Text(option)
                        }
                    }
                }
            }
            Button(onClick = state.onRefineSearch, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.refine_screen_apply))
            }
        }
    }
}
