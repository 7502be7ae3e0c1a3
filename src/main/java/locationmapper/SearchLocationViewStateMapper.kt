/*
 * Produces the location step's state: a blank one, a loading one, and copies that add the country
 * name or the suggestions.
 */
package locationmapper

import androidx.annotation.StringRes
import locationstate.SearchLocationViewState
import suggestions.MatchingSuggestion

/** Builds the location step's state. */
class SearchLocationViewStateMapper {
    fun initialSuggestions(viewModel: Any): SearchLocationViewState = SearchLocationViewState()

    fun loading(viewModel: Any): SearchLocationViewState = SearchLocationViewState(isLoading = true)

    fun withCountry(state: SearchLocationViewState, @StringRes countryNameRes: Int): SearchLocationViewState =
        state.copy(countryNameRes = countryNameRes)

    /**
     * Results also clear the loading flag; only each suggestion's title is kept.
     */
    fun withResults(state: SearchLocationViewState, results: List<MatchingSuggestion>): SearchLocationViewState =
        state.copy(isLoading = false, suggestions = results.map { it.title })
}
