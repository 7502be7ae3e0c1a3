package locationsuggestion

import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.data.model.aws.SearchForSuggestionsResult
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import location.update.AndroidLocationUpdateResult

/** The rows of the location picker: the current-location action, suggestions and chosen places. */
sealed class LocationSuggestionState {
    /** "Use my current location": the row's click goes to [onClick], the device's location then to [onLocationUpdate]. */
    data class LocationSearchItem(
        val onLocationUpdate: (AndroidLocationUpdateResult) -> Unit,
        val onClick: () -> Unit,
    ) : LocationSuggestionState() {
        val title: Int get() = R.string.location_use_current
    }

    /** A place suggested for what was typed; [matchRange] is the typed part of its name. */
    data class LocationSuggestion(val placeId: String, val name: String, val matchRange: IntRange? = null) : LocationSuggestionState()

    /** A place the user chose. */
    data class SelectedLocation(val location: AwsLocationInfo) : LocationSuggestionState()
}

/** The place index's suggestions as picker rows; suggestions without a place id are left out. */
fun toLocationItems(suggestions: List<SearchForSuggestionsResult>): List<LocationSuggestionState.LocationSuggestion> =
    suggestions.mapNotNull { suggestion ->
        suggestion.placeId?.let { LocationSuggestionState.LocationSuggestion(it, suggestion.text) }
    }
