/*
 * Builds the job title search dialog state, with every user action routed to a
 * SearchDialogListener. jobTitleState maps each JobTitleData to a selectable row and may add a
 * custom entry holding the typed query. Every choice ends in onResultChosen. A known title is
 * reported with its roleId and industryId, and typed text or a title without an industryId is
 * reported with empty ids.
 */
package jobprofile.ui

import app.jobs.JobTitleSelection
import app.jobs.JobTitleState
import app.jobs.JobTitleSuggestionsViewState
import app.jobs.SearchDialogListener
import profile.data.JobTitleData
import search.mapRange

/**
 * Builds the state for the job title search dialog.
 *
 * The factory converts selected and suggested job titles into callback-backed [JobTitleState].
 */
class JobTitleStateFactory {
  /**
   * Creates the initial state without a query or suggestions.
   */
  fun emptyJobTitleState(callback: SearchDialogListener): JobTitleState {
    // query is null here, whereas jobTitleState always stores the typed string.
    return JobTitleState(
      query = null,
      onDismiss = { callback.onDismiss() },
      onSubmit = { callback.onJobTitleTextChange(it) },
      suggestions = JobTitleSuggestionsViewState(listOf())
    )
  }

  /**
   * Converts job title suggestions into selectable title rows.
   */
  fun jobTitleState(
    callback: SearchDialogListener,
    selectedTitle: JobTitleSelection?,
    jobTitleData: List<JobTitleData>,
    query: String
  ): JobTitleState {
    // selectedTitle must be non-null and match on title, roleId and industryId; a null selection
    // compares as false through the == true check.
    val suggestions = jobTitleData.map { jobTitle ->
      JobTitleSuggestionsViewState.JobTitleSuggestion(
        title = jobTitle.jobTitle,
        roleId = jobTitle.roleId,
        isSelected = selectedTitle?.let { it.jobTitle == jobTitle.jobTitle && it.roleId == jobTitle.roleId && it.industryId == jobTitle.industryId } == true,
        onSelected = { selectJobTitle(jobTitle, callback) },
        searchQueryHighlights = jobTitle.jobTitle.mapRange(query, true)
      )
    }

    // The typed query is offered as a custom title unless a suggestion already contains it.
    val emptySuggestionList = when {
      // With no data, the list becomes EmptySuggestion followed by the custom entry for the query.
      jobTitleData.isEmpty() ->
        listOf(
          JobTitleSuggestionsViewState.EmptySuggestion,
          JobTitleSuggestionsViewState.CustomJobTitleSuggestion(query) { selectQueryTitle(callback, query) })
      // This is a case-insensitive substring test, so query "dev" against "Developer" hides the
      // custom entry. An empty query is contained in every title, so it never gets a custom entry
      // when data is present.
      !jobTitleData.any { it.jobTitle.contains(query, ignoreCase = true) } ->
        suggestions + JobTitleSuggestionsViewState.CustomJobTitleSuggestion(query) {
          selectFallbackTitle(callback, query)
        }
      else -> suggestions
    }

    return JobTitleState(
      query = query,
      onDismiss = { callback.onDismiss() },
      onSubmit = { callback.onJobTitleTextChange(it) },
      suggestions = JobTitleSuggestionsViewState(emptySuggestionList)
    )
  }

  /**
   * When industryId is null, roleId is also replaced by an empty string, so the choice is reported
   * the same way as typed text.
   */
  private fun selectJobTitle(selectedJobTitle: JobTitleData, callback: SearchDialogListener) {
    val industryId = selectedJobTitle.industryId
    if (industryId != null) {
      callback.onResultChosen(selectedJobTitle.jobTitle, selectedJobTitle.roleId, industryId)
    } else {
      callback.onResultChosen(selectedJobTitle.jobTitle, "", "")
    }
  }

  /**
   * Used by the custom entry shown when there are no suggestions at all.
   */
  private fun selectQueryTitle(callback: SearchDialogListener, query: String) {
    callback.onResultChosen(query, "", "")
  }

  /**
   * Used by the custom entry appended after suggestions that do not contain the query; it reports
   * the same values as selectQueryTitle.
   */
  private fun selectFallbackTitle(callback: SearchDialogListener, query: String) {
    callback.onResultChosen(query, "", "")
  }
}
