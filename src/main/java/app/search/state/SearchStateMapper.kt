/*
 * Builds immutable screen states for the welcome, search and location search screens, then derives
 * updated copies of them. The initial builders read the user name and country from the two
 * repositories and pass view-model method references as UI callbacks. Each update function takes
 * an existing state and returns a copy with one part replaced. Search-screen updates return their
 * input unchanged unless it is SearchScreenContent, while location updates copy
 * LocationSearchScreenState directly with no such check.
 */
package app.search.state

import model.Suggestion
import repository.CountryRepository
import repository.UserRepository
import screen.KeywordItem
import screen.LocationSearchScreenState
import screen.SearchScreenState
import screen.SearchScreenState.SearchScreenContent
import screen.WelcomeScreenState
import screen.WelcomeScreenState.WelcomeScreenContent
import searchbar.SearchBarState
import suggestion.MatchingSuggestion
import viewmodel.LocationSearchViewModel
import viewmodel.SearchViewModel
import viewmodel.WelcomeViewModel

/**
 * The repositories are read only when an initial search or location state is built; later updates
 * reuse the values already in the state.
 */
class SearchStateMapper(private val userRepository: UserRepository,
                        private val countryRepository: CountryRepository) {

    /**
     * The three callbacks are passed by position, so their order must match the order of
     * WelcomeScreenContent's constructor parameters.
     */
    fun toWelcomeActions(viewModel: WelcomeViewModel): WelcomeScreenState {
        return WelcomeScreenContent(
                viewModel::onCreateAccountClicked,
                viewModel::onLogInClicked,
                viewModel::onSkipClicked
        )
    }

    fun toSearchState(viewModel: SearchViewModel,
                      popularKeywords: List<String>): SearchScreenState {
        // Suggestions start empty and are filled in later through withSuggestions; the search
        // field starts with the view model's current keyword.
        return SearchScreenContent(
            userNameRes = userRepository.user.nameRes,
            country = countryRepository.hasCountry,
            searchBarState = SearchBarState(
                searchField = SearchBarState.SearchFieldState(
                    viewModel.keyword
                ),
                suggestionList = SearchBarState.SuggestionListState(
                    onQueryChanged = viewModel::onSearchKeywordChanged,
                    onSuggestionSelected = { suggestion ->
                        viewModel.onMatchSelected(suggestion as Suggestion.Match)
                    }
                ),
                suggestions = emptyList()
        ),
            popularKeywordList = toKeywordItems(popularKeywords),
            onPopularKeywordSelected = viewModel::onPopularKeywordSelected,
            onSearchClearClicked = viewModel::onClearSearchClicked,
            onCountryClicked = viewModel::onChangeCountryClicked)
    }

    /**
     * Each keyword becomes one KeywordItem in the same order, so ["a", "b"] gives two items; empty
     * input gives an empty list either way.
     */
    private fun toKeywordItems(keywords: List<String>) = if (keywords.isEmpty()) {
        emptyList()
    } else {
        keywords.map(::KeywordItem)
    }

    /**
     * Only the suggestion list is emptied; the keyword, callbacks and other fields carry over.
     */
    fun clearSuggestions(viewState: SearchScreenState): SearchScreenState {
        if(viewState !is SearchScreenContent)
            return viewState

        return viewState.copy(
                searchBarState = viewState.searchBarState.copy(
                        suggestions = emptyList()))
    }

    /**
     * An empty keyword also clears the suggestions, so "" gives an empty list; any other keyword
     * keeps the current suggestions until withSuggestions replaces them.
     */
    fun withKeywordAndSuggestions(viewModel: SearchViewModel, viewState: SearchScreenState): SearchScreenState {
        if(viewState !is SearchScreenContent)
            return viewState

        return viewState.copy(
                searchBarState = viewState.searchBarState.copy(
                        searchField = viewState.searchBarState.searchField.copy(keyword = viewModel.keyword),
                        suggestions = if(viewModel.keyword.isEmpty()) emptyList() else viewState.searchBarState.suggestions))
    }

    /**
     * Replaces the whole suggestion list rather than merging with the old one.
     */
    fun withSuggestions(viewState: SearchScreenState, suggestions: List<Suggestion>): SearchScreenState {
        if(viewState !is SearchScreenContent)
            return viewState

        return viewState.copy(
                searchBarState = viewState.searchBarState.copy(
                        suggestions = suggestions))
    }

    fun withKeyword(viewState: SearchScreenState, keyword: String): SearchScreenState {
        if (viewState !is SearchScreenContent)
            return viewState

        return viewState.copy(
            searchBarState = viewState.searchBarState.copy(
                searchField = viewState.searchBarState.searchField.copy(
                    keyword = keyword)))
    }

    fun withPageIndex(viewState: SearchScreenState, index: Int): SearchScreenState {
        if (viewState !is SearchScreenContent)
            return viewState

        return viewState.copy(
            userNameRes = index
        )
    }

    /**
     * The search field starts blank, and only onQueryChanged is given to SuggestionListState.
     */
    fun toLocationSearchState(viewModel: LocationSearchViewModel): LocationSearchScreenState {
        return LocationSearchScreenState(
                userNameRes = userRepository.user.nameRes,
                countryRes = countryRepository.hasCountry,
                searchBarState = SearchBarState(
                        SearchBarState.SearchFieldState(""),
                        SearchBarState.SuggestionListState(
                                onQueryChanged = viewModel::onSearchLocationChanged
                        )),
                suggestions = emptyList(),
                onClearSearchClicked = viewModel::onClearSearchClicked,
                onChangeCountryClicked = viewModel::onChangeCountryClicked,
                onAddressSelected = viewModel::onAddressSelected,
                onCurrentLocationClicked = viewModel::onCurrentLocationClicked
        )
    }

    fun withLocationKeyword(viewModel: LocationSearchViewModel): LocationSearchScreenState =
            viewModel.screenState.let {
                val searchBar = it.searchBarState.copy(
                        searchField = it.searchBarState.searchField.copy(keyword = viewModel.keyword)
                )

                // An empty keyword gives no suggestions; otherwise each current suggestion is cast
                // to Suggestion.Match for its text, and the cast throws if any is not a Match.
                val suggestions = if(viewModel.keyword.isEmpty()) emptyList()
                else it.searchBarState.suggestions.map { (it as Suggestion.Match).text }

                it.copy(
                        searchBarState = searchBar,
                        suggestions = suggestions
                )
            }

    fun withMatchingSuggestions(
            viewState: LocationSearchScreenState,
            matchingSuggestions: List<MatchingSuggestion>
    ): LocationSearchScreenState{

        // Only the text of each match is kept; any other fields of MatchingSuggestion are dropped.
        return viewState.copy(
                suggestions = matchingSuggestions.map { it.text }
        )

    }

    fun withLocationPageIndex(viewState: LocationSearchScreenState, index: Int): LocationSearchScreenState{

        // Setting the index also empties the suggestions, so results from the previous page are
        // not shown.
        return viewState.copy(
                userNameRes = index,
                suggestions = kotlin.collections.emptyList()
        )

    }

}
