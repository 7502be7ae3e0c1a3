package com.dorvodex.android.features.searchresults.presentation

import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The destinations of the search graph.
 */
@Serializable
sealed class SearchDestinations {
    /** [isRoot]: back pops inside the graph; otherwise it closes the activity. */
    @Serializable
    data class SearchFormScreen(val isRoot: Boolean = false) : SearchDestinations()

    /** The inputs are the results view model's saved state, under the key it reads them from. */
    @Serializable
    data class SearchResultsScreen(@SerialName("SEARCH_STATE") val inputs: SearchInputs) : SearchDestinations()

    @Serializable
    data object RefineSearchScreen : SearchDestinations()

    @Serializable
    data object JobAlertDialog : SearchDestinations()

    @Serializable
    data object AppRatingDialog : SearchDestinations()

    @Serializable
    data class AuthenticationDialog(val config: AuthInterimConfig) : SearchDestinations()
}
