package locationpicker

/**
 * What the location picker hands back to the search form.
 */
sealed class LocationPickerResult {
    data class Selected(val location: String) : LocationPickerResult()
}
