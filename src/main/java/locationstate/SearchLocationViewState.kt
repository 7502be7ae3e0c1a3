package locationstate

import androidx.annotation.StringRes

/** The location step of onboarding: the suggestions for what is typed, or loading. */
data class SearchLocationViewState(
    val isLoading: Boolean = false,
    val suggestions: List<String> = emptyList(),
    @StringRes val countryNameRes: Int? = null,
)
