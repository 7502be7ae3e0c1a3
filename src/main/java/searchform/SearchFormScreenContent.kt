/*
 * Renders the search form from a single state object that holds each field's text, selection and
 * callbacks, the suggestion list and the back and search actions. Input goes back to the state:
 * typing, selection and focus changes call the field's callbacks, and taps call the state's
 * lambdas. The state then answers through the events flow, which this composable collects to leave
 * the screen or start the search. The tags at the end name the nodes so UI tests can find them.
 */
package searchform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import com.dorvodex.android.features.search.presentation.viewmodel.SearchFormEvent
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import kotlinx.coroutines.flow.Flow
import location.model.LocationResult
import location.update.rememberCurrentLocation
import search.state.AutocompleteSuggestions
import search.state.SearchFormViewState
import search.state.SearchTextFieldViewState

/**
 * The search form: keyword and location fields, the suggestion list the state holds (recent
 * searches or autocomplete), and the search button. Its events close the form or hand the search
 * to [onSearch].
 */
@Composable
fun SearchFormScreenContent(
    state: SearchFormViewState,
    events: Flow<SearchFormEvent>,
    onSearch: (SearchInputs) -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on the flow: collection runs while the form is composed, is cancelled when it leaves,
    // and restarts if a different flow instance is passed.
    LaunchedEffect(events) {
        events.collect { event ->
            when (event) {
                // Within this composable onBack is called only here; system back and the back
                // button both go to state.onBack, so leaving waits for a Close event.
                SearchFormEvent.Close -> onBack()
                is SearchFormEvent.StartSearch ->
                    onSearch(SearchInputs(params = event.request.searchParams, context = event.request.context))
            }
        }
    }
    BackHandler { state.onBack() }

    // remember keeps one FocusRequester per field across recompositions, so the focus request
    // below and the field's modifier refer to the same requester.
    val keywordFocus = remember { FocusRequester() }
    val locationFocus = remember { FocusRequester() }
    // The form opens with the keyboard on the field the state names.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs only on first composition; a later change of focusField does
        // not move the focus.
        when (state.focusField) {
            SearchFormViewState.FocusField.Keyword -> keywordFocus.requestFocus()
            SearchFormViewState.FocusField.Location -> locationFocus.requestFocus()
        }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = state.onBack, modifier = Modifier.testTag(TAG_BACK)) {
                    Text(stringResource(R.string.search_form_back))
                }
            }
            // Next on the keyword keyboard moves to the location field instead of searching.
            SearchField(
                field = state.keyword,
                hint = stringResource(R.string.search_form_keywords_hint),
                imeAction = ImeAction.Next,
                onImeAction = { locationFocus.requestFocus() },
                modifier = Modifier.focusRequester(keywordFocus).testTag(TAG_KEYWORDS),
            )
            // The Search key on the location keyboard does the same as the button.
            SearchField(
                field = state.location,
                hint = stringResource(R.string.search_form_location_hint),
                imeAction = ImeAction.Search,
                onImeAction = state.onSearch,
                modifier = Modifier.focusRequester(locationFocus).testTag(TAG_LOCATION),
            )
            Button(
                onClick = state.onSearch,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag(TAG_SEARCH),
            ) {
                Text(stringResource(R.string.search_form_search))
            }
            Suggestions(state.suggestions)
        }
    }
}

@Composable
private fun SearchField(
    field: SearchTextFieldViewState,
    hint: String,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    modifier: Modifier,
) {
    // The value is rebuilt from the state on every recomposition, so the field shows only what
    // onTextChanged stores back. The selection is an end-exclusive IntRange: a cursor after
    // "nurse" is 5..5, giving TextRange(5, 5), and a backwards selection from 5 to 2 becomes 5..2,
    // an empty IntRange that still keeps first 5 and last 2, so it round-trips.
    OutlinedTextField(
        value = TextFieldValue(field.text, TextRange(field.selection.first, field.selection.last)),
        onValueChange = { value -> field.onTextChanged(value.text, value.selection.start..value.selection.end) },
        placeholder = { Text(hint) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onImeAction() }),
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .onFocusChanged { if (it.isFocused) field.onFocus() },
    )
}

@Composable
private fun Suggestions(suggestions: AutocompleteSuggestions) {
    LazyColumn(modifier = Modifier.fillMaxWidth().testTag(TAG_SUGGESTIONS)) {
        when (suggestions) {
            is AutocompleteSuggestions.RecentSearches -> {
                // The header shows only when there is at least one recent search; an empty list
                // shows nothing.
                if (suggestions.recentSearchSuggestions.isNotEmpty()) {
                    item {
                        Text(
                            stringResource(R.string.search_form_recent_searches),
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.padding(vertical = 8.dp),
                        )
                    }
                }
                items(suggestions.recentSearchSuggestions) { recent ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = recent.onTap)
                            .padding(vertical = 8.dp)
                            .testTag(TAG_RECENT_SEARCH),
                    ) {
                        // An empty keyword shows the all-jobs label, and the location line is left
                        // out when empty.
                        Text(recent.keyword.ifEmpty { stringResource(R.string.search_form_all_jobs) })
                        if (recent.location.isNotEmpty()) {
                            Text(recent.location, style = MaterialTheme.typography.bodySmall)
                        }
                        // jobCount picks the plural form and also fills the number into the text.
                        Text(
                            pluralStringResource(R.plurals.search_form_job_count, recent.jobCount, recent.jobCount),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            is AutocompleteSuggestions.KeywordSuggestions -> suggestionItems(suggestions.autocompleteItems)
            is AutocompleteSuggestions.LocationSuggestions -> {
                // The current-location row is always the first item, ahead of the autocomplete
                // items.
                item { CurrentLocationRow(suggestions.currentLocationHeader) }
                suggestionItems(suggestions.autocompleteItems)
            }
        }
    }
}

/** "Use my current location": the place at the device's location goes to the header; not found, the row says so. */
@Composable
private fun CurrentLocationRow(header: AutocompleteSuggestions.LocationSuggestions.CurrentLocationHeader) {
    // The flag is set from every result, so a later found location clears the not-found line
    // again.
    var notFound by remember { mutableStateOf(false) }
    // The returned action runs on tap; each result sets the flag and is passed to the header.
    val locate = rememberCurrentLocation { result ->
        notFound = result is LocationResult.LocationNotFound
        header.onResult(result)
    }
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = locate).padding(vertical = 12.dp).testTag(TAG_CURRENT_LOCATION)) {
        Text(stringResource(R.string.location_use_current))
        if (notFound) {
            Text(stringResource(R.string.location_not_resolved), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * An extension on the list scope, so the keyword and location branches add their rows the same
 * way.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.suggestionItems(items: List<AutocompleteSuggestions.AutocompleteItem>) {
    items(items) { item ->
        Text(
            highlighted(item.keyword, item.matchRange),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = item.onTap)
                .padding(vertical = 12.dp)
                .testTag(TAG_SUGGESTION),
        )
    }
}

/** The suggestion with the typed part in bold. */
private fun highlighted(text: String, range: IntRange?): AnnotatedString = buildAnnotatedString {
    append(text)
    // The range is read end-exclusive: for "Nursing", 0..3 bolds "Nur" and 0..7 the whole word.
    // The range is skipped when null, starting below 0, ending past the text, or empty or reversed
    // (first not below last), so addStyle never gets an out-of-bounds span.
    if (range != null && range.first >= 0 && range.last <= text.length && range.first < range.last) {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), range.first, range.last)
    }
}

/**
 * TAG_SUGGESTION and TAG_RECENT_SEARCH go on every row of their kind, so a test finds several
 * nodes with each; the other tags mark one node each.
 */
const val TAG_BACK = "search_form_back"
const val TAG_KEYWORDS = "search_form_keywords"
const val TAG_LOCATION = "search_form_location"
const val TAG_SEARCH = "search_form_search"
const val TAG_SUGGESTIONS = "search_form_suggestions"
const val TAG_SUGGESTION = "search_form_suggestion"
const val TAG_RECENT_SEARCH = "search_form_recent_search"
const val TAG_CURRENT_LOCATION = "search_form_current_location"
