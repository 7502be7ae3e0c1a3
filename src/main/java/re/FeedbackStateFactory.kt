/*
 * Builds FeedbackState values for the aggregated feedback screen and wires every user action to
 * the matching JobDetailCallback method. Both builders create a fresh SearchBarState whose query
 * changes are reported through onFeedbackSummaryChanged. The factory keeps no state of its own, so
 * callers pass in the current summary, employer, match answer and rating each time.
 */
package re

import me.AggregatedQualityFeedback
import Od.SearchBarState
import pe.JobDetailCallback
import te.FeedbackState

class FeedbackStateFactory {
    /**
     * Starts from a blank slate: the employer name is empty, the search field uses default
     * SearchFieldState values, and the responsibilities match and rating keep the FeedbackState
     * defaults.
     */
    fun createEmpty(callBack: JobDetailCallback): FeedbackState {
        val searchBarState = SearchBarState(
            fieldState = SearchBarState.SearchFieldState(),
            suggestionsState = SearchBarState.SuggestionListState(
                searchQueryChangeCallback = callBack::onFeedbackSummaryChanged
            )
        )
        return FeedbackState(
            employerName = "",
            feedbackSummarySearchBar = searchBarState,
            onJobAppliedClicked = callBack::onAggregatedJobAppliedClicked,
            onRatingClicked = callBack::onAggregatedFeedbackRatingClick,
            onDismiss = callBack::onAggregatedFeedbackDismiss,
            onSubmit = callBack::onAggregatedFeedbackSubmit,
        )
    }

    /**
     * Null responsibilitiesMatch or rating are passed to FeedbackState unchanged.
     */
    fun create(
        callBack: JobDetailCallback,
        employerName: String,
        feedbackSummary: String,
        responsibilitiesMatch: Boolean?,
        rating: AggregatedQualityFeedback.Rating?
    ): FeedbackState {
        // The field is seeded with feedbackSummary, and later edits go back through the callback
        // instead of being kept here.
        val searchBarState = SearchBarState(
            fieldState = SearchBarState.SearchFieldState(text = feedbackSummary),
            suggestionsState = SearchBarState.SuggestionListState(
                searchQueryChangeCallback = callBack::onFeedbackSummaryChanged
            )
        )
        return FeedbackState(
            employerName = employerName,
            areResponsibilitiesMatch = responsibilitiesMatch,
            feedbackSummarySearchBar = searchBarState,
            onJobAppliedClicked = callBack::onAggregatedJobAppliedClicked,
            rating = rating,
            onRatingClicked = callBack::onAggregatedFeedbackRatingClick,
            onDismiss = callBack::onAggregatedFeedbackDismiss,
            onSubmit = callBack::onAggregatedFeedbackSubmit,
        )
    }
}
