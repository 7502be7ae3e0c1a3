package search.state

/**
 * One field's text, selection range, and edit and focus callbacks.
 */
data class SearchTextFieldViewState(
    val text: String,
    val selection: IntRange,
    val onTextChanged: (text: String, selection: IntRange) -> Unit,
    val onFocus: () -> Unit,
)
