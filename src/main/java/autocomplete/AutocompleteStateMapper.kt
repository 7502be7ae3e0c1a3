/*
 * Turns autocomplete events into new SearchFormViewState snapshots for the search form. Apart from
 * initialState, which builds a state from search params, each method starts from the view model's
 * current state and returns a copy. That copy has the suggestion section, focus and text fields
 * replaced, so results depend on what viewModel.state holds when the call is made. Every callback
 * placed in the state points back into the same view model, which receives the taps, text edits
 * and focus changes. The two private helpers supply the empty sections used when typed text is
 * committed.
 */
package autocomplete

import com.dorvodex.android.features.search.presentation.viewmodel.SearchFormComposeViewModel
import suggestions.MatchingSuggestion
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import com.dorvodex.android.ng.domain.ContextedSearchParams
import com.dorvodex.android.ng.domain.RecentSearch
import search.state.AutocompleteSuggestions
import search.state.SearchFormViewState
import search.state.SearchTextFieldViewState

internal class AutocompleteStateMapper {

    /**
     * Keywords produces keyword suggestions. Every other type falls to the else branch and yields
     * location suggestions, with a current-location header ahead of the items. Each item's tap
     * lambda captures its own suggestion title, so tapping a row selects that row's text.
     */
    fun suggestionsState(
        viewModel: SearchFormComposeViewModel,
        suggestions: List<MatchingSuggestion>,
        type: AutocompleteSuggestion.Type,
    ): SearchFormViewState = when (type) {
        AutocompleteSuggestion.Type.Keywords -> viewModel.state.copy(
            suggestions = AutocompleteSuggestions.KeywordSuggestions(
                suggestions.map {
                    AutocompleteSuggestions.AutocompleteItem(
                        it.title,
                        it.range,
                    ) { viewModel.selectKeyword(it.title) }
                },
            ),
        )

        else -> viewModel.state.copy(
            suggestions = AutocompleteSuggestions.LocationSuggestions(
                currentLocationHeader = AutocompleteSuggestions.LocationSuggestions.CurrentLocationHeader(
                    viewModel::onCurrentLocationResult,
                ),
                autocompleteItems = suggestions.map {
                    AutocompleteSuggestions.AutocompleteItem(
                        it.title,
                        it.range,
                    ) { viewModel.selectLocation(it.title) }
                },
            ),
        )
    }

    /**
     * Replaces suggestions with one tappable row per recent search and forces focus to the keyword
     * field. Only that field's text is set to keywordText; its existing selection and callbacks
     * are kept. An empty list gives an empty RecentSearches section.
     */
    fun recentSearchesState(
        viewModel: SearchFormComposeViewModel,
        searches: List<RecentSearch>,
        keywordText: String,
    ): SearchFormViewState {
        return viewModel.state.copy(
            suggestions = AutocompleteSuggestions.RecentSearches(
                searches.map { search ->
                    AutocompleteSuggestions.RecentSearches.RecentSearchSuggestionItem(
                        onTap = {
                            viewModel.onRecentSearchClicked(search)
                        },
                        keyword = search.searchParams.keywords,
                        location = search.searchParams.location,
                        jobCount = search.jobCount,
                    )
                },
            ),
            focusField = SearchFormViewState.FocusField.Keyword,
            keyword = viewModel.state.keyword.copy(text = keywordText),
        )
    }

    fun textChangedState(
        viewModel: SearchFormComposeViewModel,
        keyword: String,
        selection: IntRange,
        type: AutocompleteSuggestion.Type,
        shouldCommit: Boolean,
    ): SearchFormViewState {
        // Without a commit the current state is returned as it is, so the caller sees no change at
        // all.
        if (!shouldCommit) {
            return viewModel.state
        }
        return when (type) {
            AutocompleteSuggestion.Type.Keywords -> viewModel.state.copy(
                suggestions = emptyKeywordSection(),
                focusField = if (keyword == viewModel.state.keyword.text) {
                    SearchFormViewState.FocusField.Keyword
                } else {
                    SearchFormViewState.FocusField.Location
                },
                keyword = SearchTextFieldViewState(
                    text = keyword,
                    selection = selection,
                    onTextChanged = viewModel::onTextChanged,
                    onFocus = viewModel::onFocusChanged,
                ),
            )

            else -> viewModel.state.copy(
                suggestions = emptyLocationSection(viewModel),
                focusField = if (keyword == viewModel.state.location.text) {
                    SearchFormViewState.FocusField.Location
                } else {
                    SearchFormViewState.FocusField.Keyword
                },
                location = SearchTextFieldViewState(
                    text = keyword,
                    selection = selection,
                    onTextChanged = viewModel::onLocationTextChanged,
                    onFocus = viewModel::requestLocationSuggestions,
                ),
            )
        }
    }

    /**
     * Builds the first state from scratch rather than copying viewModel.state. It starts with an
     * empty recent-searches section and focus on the keyword field.
     */
    fun initialState(
        viewModel: SearchFormComposeViewModel,
        current: ContextedSearchParams,
    ): SearchFormViewState {
        return SearchFormViewState(
            suggestions = AutocompleteSuggestions.RecentSearches(emptyList()),
            focusField = SearchFormViewState.FocusField.Keyword,
            keyword = SearchTextFieldViewState(
                text = current.params.keywords,
                selection = 0..current.params.keywords.length,
                onTextChanged = viewModel::onTextChanged,
                onFocus = viewModel::onFocusChanged,
            ),
            location = SearchTextFieldViewState(
                text = current.params.location,
                selection = 0..0,
                onTextChanged = viewModel::onLocationTextChanged,
                onFocus = viewModel::requestLocationSuggestions,
            ),
            onSearch = viewModel::submitSearch,
            onBack = viewModel::onClose,
        )
    }

    private fun emptyKeywordSection(): AutocompleteSuggestions.KeywordSuggestions {
        return AutocompleteSuggestions.KeywordSuggestions(
            emptyList(),
        )
    }

    /**
     * The current-location header is kept even though the item list is empty.
     */
    private fun emptyLocationSection(viewModel: SearchFormComposeViewModel): AutocompleteSuggestions.LocationSuggestions {
        return AutocompleteSuggestions.LocationSuggestions(
            currentLocationHeader = AutocompleteSuggestions.LocationSuggestions.CurrentLocationHeader(
                onResult = viewModel::onCurrentLocationResult,
            ),
            autocompleteItems = emptyList(),
        )
    }
}
