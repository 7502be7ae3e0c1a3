package app.jobs

import locations.Location

/**
 * content stays null until locations have loaded.
 */
data class JobPreferencesViewState(val isLoading: Boolean, val content: List<Location>?) {}
