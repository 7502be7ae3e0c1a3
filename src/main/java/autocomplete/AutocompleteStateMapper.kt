package autocomplete

import viewmodel.AutocompleteViewModel
import suggestion.MatchingSuggestion
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import com.dorvodex.android.ng.domain.ContextedSearchParams
import com.dorvodex.android.ng.domain.RecentSearch
import search.state.AutocompleteSuggestions
import search.state.SearchFormViewState
import search.state.SearchTextFieldViewState

class AutocompleteStateMapper {

    fun suggestionsState(
        viewModel: AutocompleteViewModel,
        suggestions: List<MatchingSuggestion>,
        type: AutocompleteSuggestion.Type,
    ): SearchFormViewState = when (type) {
        AutocompleteSuggestion.Type.Keywords -> viewModel.state.copy(
            suggestions = AutocompleteSuggestions.KeywordSuggestions(
                suggestions.map {
                    AutocompleteSuggestions.AutocompleteItem(
                        it.keyword,
                        it.matchRange,
                    ) { viewModel.onKeywordSuggestionSelected(it.keyword) }
                },
            ),
        )

        else -> viewModel.state.copy(
            suggestions = AutocompleteSuggestions.LocationSuggestions(
                currentLocationHeader = AutocompleteSuggestions.LocationSuggestions.CurrentLocationHeader(
                    viewModel::onCurrentLocationResult,
                ),
                locationSuggestions = suggestions.map {
                    AutocompleteSuggestions.AutocompleteItem(
                        it.keyword,
                        it.matchRange,
                    ) { viewModel.onLocationSuggestionSelected(it.keyword) }
                },
            ),
        )
    }

    fun recentSearchesState(
        viewModel: AutocompleteViewModel,
        searches: List<RecentSearch>,
        keywordText: String,
    ): SearchFormViewState {
        return viewModel.state.copy(
            suggestions = AutocompleteSuggestions.RecentSearches(
                searches.map { search ->
                    AutocompleteSuggestions.RecentSearches.RecentSearchSuggestionItem(
                        onTap = {
                            viewModel.onRecentSearchSelected(search)
                        },
                        keyword = search.searchParams.keyword,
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
        viewModel: AutocompleteViewModel,
        keyword: String,
        selection: IntRange,
        type: AutocompleteSuggestion.Type,
        shouldCommit: Boolean,
    ): SearchFormViewState {
        // Without a commit the current state is returned as is, so suggestions, focus and field
        // callbacks stay untouched.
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
                    onTextChanged = viewModel::onKeywordTextChange,
                    onFocus = viewModel::onKeywordFocusChange,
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
                    onTextChanged = viewModel::onLocationTextChange,
                    onFocus = viewModel::onLocationFocusChange,
                ),
            )
        }
    }

    fun initialState(
        viewModel: AutocompleteViewModel,
        current: ContextedSearchParams,
    ): SearchFormViewState {
        return SearchFormViewState(
            suggestions = AutocompleteSuggestions.RecentSearches(emptyList()),
            focusField = SearchFormViewState.FocusField.Keyword,
            keyword = SearchTextFieldViewState(
                text = current.params.keyword,
                selection = 0..current.params.keyword.length,
                onTextChanged = viewModel::onKeywordTextChange,
                onFocus = viewModel::onKeywordFocusChange,
            ),
            location = SearchTextFieldViewState(
                text = current.params.location,
                selection = 0..0,
                onTextChanged = viewModel::onLocationTextChange,
                onFocus = viewModel::onLocationFocusChange,
            ),
            onSearch = viewModel::onSearch,
            onBack = viewModel::onBack,
        )
    }

    private fun emptyKeywordSection(): AutocompleteSuggestions.KeywordSuggestions {
        return AutocompleteSuggestions.KeywordSuggestions(
            emptyList(),
        )
    }

    /**
     * The current-location header is kept even while the list is cleared.
     */
    private fun emptyLocationSection(viewModel: AutocompleteViewModel): AutocompleteSuggestions.LocationSuggestions {
        return AutocompleteSuggestions.LocationSuggestions(
            currentLocationHeader = AutocompleteSuggestions.LocationSuggestions.CurrentLocationHeader(
                onResult = viewModel::onCurrentLocationResult,
            ),
            locationSuggestions = emptyList(),
        )
    }
}
