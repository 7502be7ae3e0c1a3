/*
 * Bundles the suggestion items, text-change callback, optional error string resource and
 * clear-text counter that the location preference screen renders.
 */
package app.onboarding.location2

import androidx.annotation.StringRes
import locationsuggestion.LocationSuggestionState

data class LocationPreferenceViewState(
    val locationSelectionItems: Set<LocationSuggestionState>,
    val onLocationTextChange: (String) -> Unit,
    @StringRes val errorMessageResId: Int? = null,
    val clearTextCount: Int = 0
) {
    /** The first state: the typed text goes to [onSearch]. */
    constructor(locationSelectionItems: Set<LocationSuggestionState>, onSearch: (String) -> Unit) :
        this(locationSelectionItems, onLocationTextChange = onSearch)
}
