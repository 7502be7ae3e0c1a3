/*
 * Renders the keywords search screen once with fixed sample data, so it can be shown without any
 * live state source. The state built here is passed, together with g_2(), to SearchScreenContent.
 * Every callback is an empty lambda, so taps, text edits and keyword updates change nothing on
 * screen.
 */
package app.onboarding.compose

import searchbar.SearchBarState
import O9.g_2
import androidx.compose.runtime.Composable
import com.dorvodex.android.ng.domain.Country
import onboardingstate.KeywordItem
import onboardingstate.OnBoardingKeywordsState.SearchScreenState

internal object KeywordsBodyContent : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The state is created anew on each recomposition rather than remembered. It starts with
        // an empty suggestion list and fifteen popular keywords labelled Popular 1 through Popular
        // 15.
        SearchScreenContent(
            SearchScreenState(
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
                popularKeywords = listOf(KeywordItem("Popular 1"), KeywordItem("Popular 2"), KeywordItem("Popular 3"), KeywordItem("Popular 4"), KeywordItem("Popular 5"), KeywordItem("Popular 6"), KeywordItem("Popular 7"), KeywordItem("Popular 8"), KeywordItem("Popular 9"), KeywordItem("Popular 10"), KeywordItem("Popular 11"), KeywordItem("Popular 12"), KeywordItem("Popular 13"), KeywordItem("Popular 14"), KeywordItem("Popular 15")),
                onKeywordUpdate = { _, _ -> },
                onSkipClick = {},
                onNextClick = {}
            ),
            g_2()
        )
    }
}
