package mapping

import M5.k_2
import search.mapRange
import suggestions.MatchingSuggestion

class AutocompleteSuggestionMapper {
    fun toSuggestions(term: String, response: k_2): List<MatchingSuggestion> {
            // Entries whose a() is null or empty are skipped, so no suggestion has an empty
            // location id.
            return response.a().filter { !it.a().isNullOrEmpty() }.map { entry ->
                MatchingSuggestion(
                    locationId = entry.a().orEmpty(),
                    title = entry.b(),
                    range = entry.b().mapRange(term, true)
                )
            }
    }
}
