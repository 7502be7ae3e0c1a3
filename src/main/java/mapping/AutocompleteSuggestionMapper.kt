/*
 * Turns prediction results into location suggestions; entries with a null or empty placeId are
 * dropped, and each title's match range against the typed term comes from mapRange.
 */
package mapping

import com.dorvodex.android.features.myprofile.data.model.aws.PredictionResponse
import search.mapRange
import suggestions.MatchingSuggestion

class AutocompleteSuggestionMapper {
    fun toSuggestions(term: String, response: PredictionResponse): List<MatchingSuggestion> {
            return response.results.filter { !it.placeId.isNullOrEmpty() }.map { entry ->
                MatchingSuggestion(
                    locationId = entry.placeId.orEmpty(),
                    title = entry.text,
                    range = entry.text.mapRange(term, true)
                )
            }
    }
}
