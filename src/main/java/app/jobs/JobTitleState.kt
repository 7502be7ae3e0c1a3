package app.jobs

/** The job-title search: the typed query, its suggestions, and what dismissing or submitting does. */
data class JobTitleState(
    val query: String?,
    val onDismiss: () -> Unit,
    val onSubmit: (String) -> Unit,
    val suggestions: JobTitleSuggestionsViewState,
)
