package domain

import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import suggestions.LocationSuggestion

/** Places matching what the user typed in the form's location field, from the autocomplete service. */
class LocationSuggestionUseCase(private val getAutocompleteSuggestions: GetAutocompleteSuggestions) {
    suspend operator fun invoke(text: String, limit: Int): List<LocationSuggestion> =
        getAutocompleteSuggestions(text, AutocompleteSuggestion.Type.Location, limit).map { LocationSuggestion(it.title) }
}
