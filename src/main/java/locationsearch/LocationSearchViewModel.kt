/*
 * Drives a location search screen whose state lives in Compose-observable properties. Typed text
 * flows through a debounced query pipeline to the suggestion use case, and the results are merged
 * into uiState by the reducer. Tapping a suggestion fetches its place details, and a
 * current-location action sets locationRequested so the screen can supply a device fix, which is
 * then reverse geocoded. Both paths refuse new locations once three are selected. Failures surface
 * as snackBarMessage, which its own dismiss callback clears.
 */
package locationsearch

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.location.LocationViewStateReducer
import app.onboarding.location2.LocationPreferenceViewState
import com.dorvodex.android.ng.domain.Country
import messages.ErrorTypes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import location.model.LocationResult
import location.model.LocationType
import location.update.AndroidLocationUpdateResult
import locationsuggestion.LocationSuggestionState.LocationSuggestion
import locationsuggestion.LocationSuggestionState.SelectedLocation
import locationsuggestion.toLocationItems
import app.myprofile.model.PlaceDetailsResult
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import aws.AwsLocationSuggestionUseCase
import aws.AwsPlaceDetailUseCase
import aws.AwsReverseGeocodingUseCase
import user.UserRepository

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class LocationSearchViewModel(
    userRepository: UserRepository,
    private val getAwsLocationSuggestionUseCase: AwsLocationSuggestionUseCase,
    private val getAwsPlaceDetailUseCase: AwsPlaceDetailUseCase,
    private val awsReverseGeocodingUseCase: AwsReverseGeocodingUseCase,
    private val mapper: LocationViewStateReducer
) : ViewModel() {

    val country: Country = userRepository.getCountry()
    /**
     * Shared by onQueryChanged and the collector, so text shorter than this never starts a lookup
     * or shows its results.
     */
    private val minQueryLength = 5
    var snackBarMessage: ErrorTypes? by mutableStateOf(null)
        private set
    /**
     * Null means there is no active query, and filterNotNull keeps it out of the pipeline.
     */
    private val query = MutableStateFlow<String?>(null)

    var uiState: LocationPreferenceViewState by mutableStateOf(mapper.initialState(this))

    /** Set by the current-location action until the screen hands on the device's location. */
    var locationRequested by mutableStateOf(false)
        private set

    init {
        viewModelScope.launch {
            // The pipeline waits for 500 ms without input, then skips text equal to the last one
            // sent. flatMapLatest cancels the suggestion flow of an older query as soon as a newer
            // one arrives.
            query.debounce(DELAY_QUERY)
                .filterNotNull()
                .distinctUntilChanged()
                .flatMapLatest { query ->
                    getLocationSuggestions(query)
                }
                .collectLatest { suggestions ->
                    if (query.value != null && query.value!!.length >= minQueryLength) {
                        // Re-checks the live query when results arrive. If the field was cleared
                        // in the meantime, query is null and late suggestions are dropped instead
                        // of reappearing.
                        uiState = mapper.withLocationSuggestions(uiState, toLocationItems(suggestions))
                    }
                }
        }
    }

    private fun onSnackBarMessageDismissed() {
        snackBarMessage = null
    }

    /**
     * Input of one to four characters changes nothing. Empty input clears the suggestions and the
     * query, so a lookup still pending for the old text shows nothing.
     */
    fun onQueryChanged(newValue: String) {
        if (query.value != newValue) {
            if (newValue.isEmpty()) {
                uiState = mapper.clearSuggestions(uiState)
                query.value = null
            } else if (newValue.length >= minQueryLength) {
                // Shorter non-empty text leaves the previous query in place. Deleting from
                // "Sydney" to "Syd" keeps "Sydney" and its suggestions.
                query.value = newValue
            }
        }
    }

    fun onAddressChanged(newValue: String) = onQueryChanged(newValue)

    fun onMatchClicked(match: LocationSuggestion) {
        // Only SelectedLocation entries count toward the cap. With three already selected, the
        // reducer's error state replaces the detail lookup.
        val selectedLocationsCount = uiState.locationSelectionItems.count { it is SelectedLocation }
        if (selectedLocationsCount >= MAXIMUM_SELECTED_LOCATIONS) {
            uiState = mapper.withErrorMessage(uiState)
        } else {
            viewModelScope.launch { loadPlaceDetails(match) }
        }
    }

    private suspend fun loadPlaceDetails(selectedItem: LocationSuggestion) {
        // Details are merged together with the tapped suggestion. NotFound leaves uiState
        // unchanged and only shows the snackbar.
        when (val result = getAwsPlaceDetailUseCase.getPlaceDetail(selectedItem.placeId)) {
            is PlaceDetailsResult.Details -> {
                uiState = mapper.withSuggestionMatch(uiState, result, selectedItem)
            }

            PlaceDetailsResult.NotFound -> showSnackBarMessage(ERROR_MESSAGE_RES)
        }
    }

    fun onSuggestionSelected(selected: SelectedLocation) {
        uiState = mapper.selectLocation(uiState, selected)
    }

    fun onDismiss() {}

    private fun applyLocation(location: Location) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the lookup is cancelled if the ViewModel is cleared
            // before it returns.
            when (val reverseLocation = awsReverseGeocodingUseCase.reverseGeocode(location.latitude, location.longitude)) {
                is LocationResult.LocationFound -> {
                    uiState = mapper.withAddress(uiState, reverseLocation)
                }

                is LocationResult.LocationNotFound -> {
                    showSnackBarMessage(ERROR_MESSAGE_RES)
                }
            }
        }
    }

    fun onLocationResult(result: AndroidLocationUpdateResult) {
        // Uses the same cap as onMatchClicked. A device location that arrives while three are
        // selected is discarded.
        val selectedLocationsCount = uiState.locationSelectionItems.count { it is SelectedLocation }
        if (selectedLocationsCount >= MAXIMUM_SELECTED_LOCATIONS) {
            uiState = mapper.withErrorMessage(uiState)
        } else {
            when (result) {
                is AndroidLocationUpdateResult.Location -> {
                    applyLocation(result.location)
                }

                AndroidLocationUpdateResult.Error ->
                    showSnackBarMessage(ERROR_MESSAGE_RES)
            }
        }
    }

    fun onCurrentLocationClicked() {
        locationRequested = true
    }

    fun onLocationUpdateReceived(result: AndroidLocationUpdateResult) {
        // Reset first, so the request ends whatever the result turns out to be.
        locationRequested = false
        onLocationResult(result)
    }

    fun onSelectedLocationChanged(selectedLocation: SelectedLocation) {
        uiState = mapper.deselectLocation(uiState, selectedLocation)
    }

    fun onSelectedLocationsChanged(selectedLocations: List<AwsLocationInfo>) {
        uiState = mapper.withSelectedLocations(uiState, selectedLocations)
    }

    private fun showSnackBarMessage(message: Int) {
        // message is a string resource id. Dismissal routes back to onSnackBarMessageDismissed,
        // which sets the property to null.
        snackBarMessage = ErrorTypes(
            message = message,
            type = ErrorTypes.Type.Error,
            onDismiss = ::onSnackBarMessageDismissed
        )
    }

    /**
     * Returns the flow that flatMapLatest switches to. Results are limited to five and to the
     * user's country, and they cover only country, region, sub-region, municipality and
     * neighborhood types.
     */
    private fun getLocationSuggestions(query: String) =
        getAwsLocationSuggestionUseCase.getSuggestions(
            query = query,
            limit = MAXIMUM_SUGGESTIONS_LIMIT,
            country = setOf(country),
            locationType = listOf(
                LocationType.CountryType,
                LocationType.RegionType,
                LocationType.SubRegionType,
                LocationType.MunicipalityType,
                LocationType.NeighborhoodType
            )
        )

    companion object {
        private const val DELAY_QUERY = 500L
        private const val MAXIMUM_SUGGESTIONS_LIMIT = 5
        // Compared with the count of selected items, so a fourth selection is refused.
        private const val MAXIMUM_SELECTED_LOCATIONS = 3

        // String resource shown when a location can't be resolved
        private const val ERROR_MESSAGE_RES = 2131952220
    }
}
