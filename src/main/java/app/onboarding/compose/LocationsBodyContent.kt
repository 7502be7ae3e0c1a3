/*
 * Renders the locations search screen with fixed sample data. A state holding fourteen preselected
 * location strings is passed to LocationSearchScreenContent, along with a sample job title, a
 * sample location and g_2(). Every callback, both in the state and on the content call, is an
 * empty lambda. Removing a location, typing, retrying or tapping an item therefore leaves the
 * screen unchanged.
 */
package app.onboarding.compose

import searchbar.SearchBarState
import O9.g_2
import androidx.compose.runtime.Composable
import com.dorvodex.android.ng.domain.Country
import onboardingstate.LocationSearchScreenState

/**
 * Sample content for the locations onboarding screen.
 */
internal object LocationsBodyContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The state object is built anew on each recomposition rather than remembered. Because its
        // inputs are constant, each rebuild carries the same values, and the search bar's
        // suggestion list always starts empty.
        LocationSearchScreenContent(
            searchScreenState = LocationSearchScreenState(
                countryNameRes = Country.AU.nameRes,
                isMultiSelectEnabled = true,
                searchBarState = SearchBarState(
                    searchFieldState = SearchBarState.SearchFieldState(),
                    suggestionListState = SearchBarState.SuggestionListState(
                        onTextChange = {},
                        onClearSearchTextClick = {},
                        onBackClick = {},
                    ),
                    emptyList()
                ),
                selectedItems = listOf(
                    "Sydney NSW",
                    "Sydney North Shore NSW",
                    "Sydney Western Suburbs NSW",
                    "Sydney Northern Suburbs NSW",
                    "Sydney Hills District NSW",
                    "Sydney Eastern Suburbs NSW",
                    "Sydney Northern Beaches NSW",
                    "Sydney Inner West NSW",
                    "Sydney Southern Suburbs NSW",
                    "Sydney CBD NSW",
                    "Sydney Sutherland Shire NSW",
                    "Sydney Parramatta NSW",
                    "Sydney Upper North Shore NSW",
                    "Sydney St George NSW",
                ),
                onSkipClick = {},
                onNextClick = {},
                onRemoveLocation = {},
                onTextChange = {}
            ),
            jobTitle = "Plumber",
            location = "Bondi NSW",
            searchOptions = g_2(),
            onRetry = {},
            onItemClick = {},
        )
    }
}
