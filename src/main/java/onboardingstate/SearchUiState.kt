package onboardingstate

import androidx.annotation.StringRes
import suggestions.Suggestion

/** The keyword step of onboarding: popular keywords, suggestions for what is typed, the choice. */
data class SearchUiState(
    val popularKeywords: List<String> = emptyList(),
    val suggestions: List<Suggestion> = emptyList(),
    @StringRes val countryNameRes: Int? = null,
    val selectedKeyword: String? = null,
) {
    companion object {
        val Initial = SearchUiState()
    }
}
