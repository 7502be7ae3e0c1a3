package suggestions

import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.ng.domain.AutocompleteSuggestion

/** A place offered for what the user typed. */
data class LocationSuggestion(val location: String)

/** Place suggestions from the server's autocomplete. */
class LocationSuggestionRepository(private val getAutocompleteSuggestions: GetAutocompleteSuggestions) {
    suspend fun getSuggestions(text: String, type: AutocompleteSuggestion.Type, limit: Int): List<LocationSuggestion> =
        getAutocompleteSuggestions(text, type, limit).map { LocationSuggestion(it.title) }
}
