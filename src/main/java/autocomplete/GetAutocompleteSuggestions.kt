/*
 * Fetches keyword or location suggestions from the server and pairs each one with a range computed
 * from the keyword; a failed request is logged and yields an empty list.
 */
package autocomplete

import com.dorvodex.android.features.search.data.network.AutocompleteService
import com.dorvodex.android.ng.domain.AutocompleteSuggestion
import kotlinx.coroutines.CancellationException
import logging.Logger
import search.mapRange
import suggestions.MatchingSuggestion
import user.UserRepository

/**
 * Asks the server for keyword or location suggestions for [keyword] on the user's site. A failed
 * request gives no suggestions.
 */
class GetAutocompleteSuggestions(
    private val service: AutocompleteService,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(keyword: String, type: AutocompleteSuggestion.Type, limit: Int): List<MatchingSuggestion> {
        val suggestions = try {
            // The type is sent as its enum name in lower case.
            service.getSuggestions(userRepository.siteId, type.name.lowercase(), keyword, limit).data
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into an empty list.
            throw e
        } catch (e: Exception) {
            Logger.d(e, "autocomplete")
            emptyList()
        }
        return suggestions.map { MatchingSuggestion(title = it, range = it.mapRange(keyword, true)) }
    }
}
