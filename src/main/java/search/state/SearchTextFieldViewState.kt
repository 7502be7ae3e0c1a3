package search.state

import Tj.i_2

/**
 * Text and selection are reported together so they always change in step.
 */
data class SearchTextFieldViewState(
    val text: String,
    val selection: i_2,
    val onTextChanged: (text: String, selection: i_2) -> Unit,
    val onFocus: () -> Unit,
)
