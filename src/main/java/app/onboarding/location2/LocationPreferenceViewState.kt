package app.onboarding.location2

import androidx.annotation.StringRes

/**
 * Data class equality compares onLocationTextChange by reference, so a new lambda makes states
 * unequal.
 */
data class LocationPreferenceViewState(
    val locationSelectionItems: Set<LocationSuggestionState>,
    val onLocationTextChange: (String) -> Unit,
    @StringRes val errorMessageResId: Int? = null,
    val clearTextCount: Int = 0
)
