package search.state

/**
 * Everything the search form renders: focus, both fields, suggestions, and search and back
 * actions.
 */
data class SearchFormViewState(
    val suggestions: AutocompleteSuggestions,
    val focusField: FocusField,
    val keyword: SearchTextFieldViewState,
    val location: SearchTextFieldViewState,
    val onSearch: () -> Unit,
    val onBack: () -> Unit,
) {

    enum class FocusField {

        Keyword, Location
    }
}
