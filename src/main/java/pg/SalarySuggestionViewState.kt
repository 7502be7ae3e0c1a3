package pg

import model.SalarySuggestion

/** The job detail's salary graph: the suggested range for the job. */
data class SalarySuggestionViewState(val suggestion: SalarySuggestion)
