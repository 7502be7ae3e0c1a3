package app.jobs

/**
 * content stays null until locations have loaded.
 */
data class JobPreferencesViewState(val isLoading: Boolean, val content: List<Location>?) {}
