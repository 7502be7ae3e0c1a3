/*
 * Builds matching suggestions from a prediction response, skipping results without a placeId and
 * taking each title's range from mapRange with the search term.
 */
package mapping

import com.dorvodex.android.features.myprofile.data.model.aws.PredictionResponse
import search.mapRange
import suggestions.MatchingSuggestion

class PredictionSuggestionMapper {
    fun toSuggestions(
        term: String,
        response: PredictionResponse
    ): List<MatchingSuggestion> {
        return response.results.filter { !it.placeId.isNullOrEmpty() }.map { entry ->
            MatchingSuggestion(
                locationId = entry.placeId.orEmpty(),
                title = entry.text,
                range = entry.text.mapRange(term, true)
            )
        }
    }
}
