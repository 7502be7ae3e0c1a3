/*
 * Country list screen state: either loading, or a list plus a mutable switch-in-progress flag.
 */
package country.selection

sealed class CountryListState {
    data object Loading : CountryListState()
    data class DisplayCountryList(
        val countries: List<Any>,
        var isSwitchCountryInProgress: Boolean
    ) : CountryListState()
}
