/*
 * Builds and updates the onboarding's AuthState and SearchUiState values. Each update copies the
 * state it is given and changes only the named fields, so callers chain them from the latest
 * state. Only map and withPopular read from a view model.
 */
package onboardingmapper

import androidx.annotation.StringRes
import com.dorvodex.android.features.onboarding.presentation.OnBoardingAuthViewModel
import com.dorvodex.android.features.onboarding.presentation.SearchKeywordsViewModel
import onboardingstate.AuthState
import onboardingstate.SearchUiState
import suggestions.Suggestion

/** Builds the states of the search onboarding's account and keyword steps. */
class OnBoardingMapper {

    /**
     * Always returns SignedOut, with its three actions bound to the view model's click handlers.
     */
    fun map(authViewModel: OnBoardingAuthViewModel): AuthState = AuthState.SignedOut(
        onSignIn = authViewModel::onSignInClicked,
        onSignUp = authViewModel::onSignUpClicked,
        onSkip = authViewModel::onSkipClicked,
    )

    /**
     * Starts from the view model's current uiState rather than from a state passed in.
     */
    fun withPopular(keywordSearchViewModel: SearchKeywordsViewModel, keywords: List<String>): SearchUiState =
        keywordSearchViewModel.uiState.copy(popularKeywords = keywords)

    /**
     * Drops the suggestions and the chosen keyword but keeps the popular keywords and the country.
     */
    fun clear(keywordSearchViewModel: SearchKeywordsViewModel, previousState: SearchUiState): SearchUiState =
        previousState.copy(suggestions = emptyList(), selectedKeyword = null)

    fun withCountry(previousState: SearchUiState, @StringRes countryRes: Int): SearchUiState =
        previousState.copy(countryNameRes = countryRes)

    fun withKeyword(previousState: SearchUiState, keyword: String): SearchUiState =
        previousState.copy(selectedKeyword = keyword)

    fun withSuggestions(previousState: SearchUiState, suggestions: List<Suggestion>): SearchUiState =
        previousState.copy(suggestions = suggestions)

    /**
     * Keeps selectedKeyword. Since suggestions become empty, KeywordsPresenter lists the popular
     * keywords again.
     */
    fun withSuggestionSelected(previousState: SearchUiState): SearchUiState =
        previousState.copy(suggestions = emptyList())
}
