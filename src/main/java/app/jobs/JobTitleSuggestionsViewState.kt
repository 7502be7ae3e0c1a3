/*
 * Screen state that lists job title suggestions. Each one is empty, a matched title with a
 * highlight range and a selection callback, or a custom entry built from the query.
 */
package app.jobs

data class JobTitleSuggestionsViewState(val jobTitles: List<SuggestionState>) {

    sealed class SuggestionState

    data object EmptySuggestion : SuggestionState()

    data class JobTitleSuggestion(
            val title: String,
            val roleId: String,
            val isSelected: Boolean,
            val onSelected: () -> Unit,
            val searchQueryHighlights: IntRange?
    ) : SuggestionState()

    data class CustomJobTitleSuggestion(val query: String, val onSelection: () -> Unit) :
            SuggestionState()
}
