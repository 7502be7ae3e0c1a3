package com.dorvodex.android.features.searchresults.presentation

/**
 * The results screen: nothing yet, or the state of its search with the notification rationale
 * when one is asked for and whether a save is running.
 */
sealed class ViewState {
    data object Initial : ViewState()

    data class Content(
        val state: SearchResultsViewState,
        val notificationRationale: NotificationRationale? = null,
        val isLoading: Boolean = false,
    ) : ViewState() {
        /** The list items of the results, none while there are no results. */
        val items: List<SearchResultsViewState.Results.Item>
            get() = (state as? SearchResultsViewState.Results)?.jobs.orEmpty()
    }
}

/**
 * Why the app asks for the notification permission, with the user's two answers.
 */
data class NotificationRationale(
    val onAccept: () -> Unit,
    val onDismiss: () -> Unit,
)
