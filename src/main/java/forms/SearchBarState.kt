package forms

/** A text field with its value and error, and what typing in it or leaving it does. */
data class SearchBarState(
    val searchFieldState: SearchFieldState,
    val suggestionListState: SuggestionListState,
) {
    data class SearchFieldState(val value: String, val errorMessage: Int? = null)

    data class SuggestionListState(val onQueryChanged: (String) -> Unit, val onFocusChanged: () -> Unit)
}
