/*
 * Models the three lists search autocomplete can show: location matches under a current-location
 * header, keyword matches and recent searches. Each entry carries its own callback, so the view
 * only renders and invokes them.
 */
package search.state

import location.model.LocationResult

sealed class AutocompleteSuggestions {

    data class LocationSuggestions(
        val currentLocationHeader: CurrentLocationHeader,
        val autocompleteItems: List<AutocompleteItem>,
    ) : AutocompleteSuggestions() {

        /**
         * Data class equality compares the lambda by reference, so headers are equal only with the
         * same function instance.
         */
        data class CurrentLocationHeader(val onResult: (LocationResult) -> Unit)
    }

    data class KeywordSuggestions(
        val autocompleteItems: List<AutocompleteItem>,
    ) : AutocompleteSuggestions()

    data class RecentSearches(val recentSearchSuggestions: List<RecentSearchSuggestionItem>) : AutocompleteSuggestions() {

        data class RecentSearchSuggestionItem(
            val onTap: () -> Unit,
            val keyword: String,
            val location: String,
            val jobCount: Int,
        )
    }

    /**
     * Used by both location and keyword lists; matchRange is an optional span within keyword.
     */
    data class AutocompleteItem(
        val keyword: String,
        val matchRange: IntRange?,
        val onTap: () -> Unit,
    )
}
