package domain

/** A place offered for the form's location field. */
data class LocationSuggestion(val location: String)
