/*
 * Renders a full-screen location picker that draws all of its content from a
 * LocationPreferenceViewState and reports user actions through callbacks, without holding any
 * state of its own. The view state's locationSelectionItems list is split by type into three
 * groups: selected locations shown as removable chips, at most one search action row, and
 * suggestion rows. Typing goes straight to viewState.onLocationTextChange, and the field is told
 * to clear through clearTextCount. A done button pinned to the bottom calls onUpdate and is
 * enabled only while at least one location is selected.
 */
package app.onboarding.location2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import locationsuggestion.LocationSuggestionState.LocationSearchItem
import locationsuggestion.LocationSuggestionState.LocationSuggestion
import locationsuggestion.LocationSuggestionState.SelectedLocation
import com.dorvodex.android.R
import app.roles.singletons.LocationSearchField
import chips.LocationChip
import components.LocationSearchAction
import theme.emphasized
import theme.regular
import theme.textPrimary
import buttons.PrimaryButton

/**
 * The screen is rebuilt from viewState on each recomposition, so selecting or removing an address
 * changes what is shown only after the caller updates the view state in response to
 * onAddressSelected or onRemoveSelectedAddress.
 */
@Composable
internal fun locationSelectionDialog(
    viewState: LocationPreferenceViewState,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
    onAddressSelected: (LocationSuggestion) -> Unit,
    onRemoveSelectedAddress: (SelectedLocation) -> Unit,
) {
    // The Box lets the bottom Surface be drawn after, and on top of, the full-size Column, so the
    // done button overlays the lower edge of the content instead of taking its own row.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // The title takes weight 1f, so it fills all the width the close icon does not use,
            // and the icon ends up at the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Absolute.Right,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.label_location_search_title_strings),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.body1.emphasized()
                )
                IconButton(onClick = onDismiss) {
                    LocationSelectionSingletons.iconContent()
                }
            }
            Spacer(modifier = Modifier.height(28.dp))

            // The field's error state and the message below it both depend on errorMessageResId
            // being non-null, so they appear and disappear together.
            LocationSearchField(
                modifier = Modifier.fillMaxWidth(),
                hintRes = R.drawable.ic_location_open,
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text
                ),
                keyboardActions = KeyboardActions.Default,
                isError = viewState.errorMessageResId != null,
                onValueChange = viewState.onLocationTextChange,
                clearTextSignal = viewState.clearTextCount
            )
            if (viewState.errorMessageResId != null) {
                Spacer(modifier = Modifier.height(8.dp))
                // The resource is formatted with the number 3 as its only argument, so any string
                // id placed in errorMessageResId must accept one format argument.
                Text(
                    text = stringResource(
                        viewState.errorMessageResId,
                        3
                    ),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body2.regular()
                )
            }

            // This block is capped at 400dp and scrolls, so a long list of chips and suggestions
            // scrolls inside it rather than growing the layout.
            Column(
                modifier = Modifier
                    .sizeIn(maxHeight = 400.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(top = 8.dp)
            ) {
                // Despite the name, filterIsInstance keeps every SelectedLocation in list order,
                // so a chip is shown for each of them, not only the first.
                val firstSelectedHomeTown =
                    viewState.locationSelectionItems.filterIsInstance<SelectedLocation>()
                locationSelectedView(
                    selectedLocations = firstSelectedHomeTown,
                    onRemove = onRemoveSelectedAddress
                )

                // Only the first LocationSearchItem is shown and any later ones are ignored. When
                // there is none, both the row and its divider are skipped.
                viewState.locationSelectionItems.filterIsInstance<LocationSearchItem>().firstOrNull()?.let { searchItem ->
                    LocationSearchAction(
                        title = searchItem.title,
                        onClick = searchItem.onClick
                    )
                    Divider(modifier = Modifier.fillMaxWidth())
                }
                val addressSuggestion = viewState.locationSelectionItems.filterIsInstance<LocationSuggestion>()

                addressSuggestion.forEach{
                    Text(
                        text = buildAnnotatedString {
                            // The suggestion name has a trailing comma and three upper-case
                            // letters removed, using the same pattern as the chips, before any
                            // styling is applied.
                            append(it.name.replace(Regex(", [A-Z]{3}$"), ""))
                            // When the suggestion carries a match range, that span is drawn in
                            // black-weight type to mark the matched part. When the range is null,
                            // the name is shown plain.
                            it.matchRange?.let { matchedTextRange ->
                                addStyle(
                                    style =
                                    SpanStyle(fontWeight = FontWeight.Black), start = matchedTextRange.first, end = matchedTextRange.last
                                )
                            }
                        },
                        modifier = Modifier
                            .clickable {  onAddressSelected(it) }
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        style = MaterialTheme.typography.body1.regular()
                    )

                    // A divider follows every suggestion, including the last one.
                    Divider(modifier = Modifier.fillMaxWidth())
                }
            }
        }
        // The bottom bar is limited to 80dp tall, and the button fills it inside 16dp of padding.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .sizeIn(maxHeight = 80.dp)
                .fillMaxWidth()
        ) {
            // The enabled check counts SelectedLocation entries, so the button is enabled with one
            // or more selections and disabled when the list holds only search items or
            // suggestions.
            PrimaryButton(
                modifier = Modifier
                    .defaultMinSize(minHeight = 48.dp)
                    .padding(16.dp)
                    .fillMaxSize(),
                onClick = onUpdate,
                enabled = viewState.locationSelectionItems.count { it is SelectedLocation } > 0,
                testTag = "doneButton"
            ) {
                // The button's content comes from LocationSelectionSingletons, and the button's
                // receiver scope is passed through as this.
                LocationSelectionSingletons.primaryButtonContent(this)
            }
        }
    }
}

/**
 * FlowRow is an experimental layout API, so this function has to opt in to ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun locationSelectedView(
    selectedLocations: List<SelectedLocation>,
    onRemove: (SelectedLocation) -> Unit
) {
    // When chips don't fit on one line they wrap onto the next, with 8dp between chips on the same
    // line.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A trailing three-letter country code is stripped from the display address, so
        // "Oak Park, AUS" becomes "Oak Park".
        selectedLocations.forEach { location ->
            // Drop a trailing upper-case code from the shown name
            val locationName = location.location.displayAddress.replace(Regex(", [A-Z]{3}$"), "")
            // onRemove passes back the original SelectedLocation object, not the shortened name,
            // so the caller receives the exact entry to remove.
            LocationChip(
                text = locationName,
                onRemove = { onRemove(location) }
            )
        }
    }
}
