/*
 * Pure functions that derive new LocationPreferenceViewState copies from user actions on the
 * location picker. The state's insertion-ordered locationSelectionItems set holds selected
 * locations, the search item and suggestions. Adding a location re-sorts the selected entries by
 * display address and keeps them ahead of the search item and suggestions. Suggestion updates
 * remove and re-append only the suggestions. initialState builds the starting state, which holds
 * only the search item, wired to the view model's callbacks.
 */
package app.onboarding.location

import app.myprofile.model.ProfileAddress
import app.onboarding.location2.LocationPreferenceViewState
import com.dorvodex.android.R
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import location.model.LocationResult
import locationsearch.LocationSearchViewModel
import locationsuggestion.LocationSuggestionState
import onboarding.mapping.AwsLocationMapper

/**
 * Handles the internal logic and state derivation for [LocationPreferenceViewState].
 *
 * Its responsibilities include:
 * - Managing the `locationSelectionItems` set.
 * - Updating properties like `errorMessageResId` and `clearTextCount`.
 *
 */
class LocationViewStateReducer {


    fun selectLocation(
        viewState: LocationPreferenceViewState,
        selected: LocationSuggestionState.SelectedLocation
    ) = deselectLocation(viewState, selected)

    /**
     * Selects a new location by creating a [LocationSuggestionState.SelectedLocation] item
     * and adding it to the state.
     */
    fun withAddress(
        viewState: LocationPreferenceViewState,
        address: LocationResult.LocationFound
    ): LocationPreferenceViewState {
        val location = AwsLocationMapper.toAwsLocationInfo(address)
        return applyLocation(viewState, location)
    }

    fun withSuggestionMatch(
        viewState: LocationPreferenceViewState,
        address: ProfileAddress,
        match: LocationSuggestionState.LocationSuggestion,
    ): LocationPreferenceViewState {
        // The suggestion's placeId is attached to the profile address during mapping, and the
        // result is then applied like any other new location.
        val location = AwsLocationMapper.toAwsLocationInfoWithSuggestion(address, match.placeId)
        return applyLocation(viewState, location)
    }

    fun withSelectedLocations(
        viewState: LocationPreferenceViewState,
        selectedLocations: List<AwsLocationInfo>,
    ): LocationPreferenceViewState {
        // Locations are applied one at a time, so each one increments clearTextCount. Three
        // locations raise it by 3, and an empty list returns the state unchanged.
        return selectedLocations.fold(viewState) { acc, location ->
            applyLocation(acc, location)
        }
    }

    /**
     * Rebuilds the whole set so the selected entries always come first. For example, adding Perth
     * while Adelaide and Sydney are selected gives Adelaide, Perth, Sydney, then the search item,
     * then the suggestions.
     */
    private fun applyLocation(
        viewState: LocationPreferenceViewState,
        location: AwsLocationInfo,
    ): LocationPreferenceViewState {
        val newItem = LocationSuggestionState.SelectedLocation(
            location = location
        )

        // Sorted selected locations including the new one, followed by the search item and suggestions.
        val updatedSet = viewState.locationSelectionItems
            .filterIsInstance<LocationSuggestionState.SelectedLocation>()
            .plus(newItem)
            .sortedBy { it.location.displayAddress }
            .toSet()
            .plus(viewState.locationSelectionItems.filterIsInstance<LocationSuggestionState.LocationSearchItem>())
            .plus(viewState.locationSelectionItems.filterIsInstance<LocationSuggestionState.LocationSuggestion>())
        // clearTextCount rises by one for every applied location, so 4 becomes 5.
        return viewState.copy(
            locationSelectionItems = updatedSet,
            clearTextCount = viewState.clearTextCount + 1
        )
    }

    /**
     * Sets the maximum location selection error message.
     *
     */
    fun withErrorMessage(viewState: LocationPreferenceViewState): LocationPreferenceViewState {
        // Only the error is set here, and the selection is left as it is. deselectLocation is what
        // sets it back to null.
        return viewState.copy(
            errorMessageResId = R.string.error_message_for_max_location_selection,
        )
    }

    fun deselectLocation(
        viewState: LocationPreferenceViewState,
        selectedLocation: LocationSuggestionState.SelectedLocation
    ): LocationPreferenceViewState {
        // Only a selected entry equal to selectedLocation is removed, and the search item and
        // suggestions stay where they are. If the location is not present, the set stays the same
        // but the error is still cleared.
        val updatedSet = viewState.locationSelectionItems
            .filterNot { it is LocationSuggestionState.SelectedLocation && it == selectedLocation }
            .toSet()
        return viewState.copy(locationSelectionItems = updatedSet, errorMessageResId = null)
    }

    /**
     * Replaces the location suggestions in the state with [locationSuggestions].
     */
    fun withLocationSuggestions(
        viewState: LocationPreferenceViewState,
        locationSuggestions: List<LocationSuggestionState.LocationSuggestion>,
    ): LocationPreferenceViewState {
        // Old suggestions are dropped and the new ones are appended after the remaining items, so
        // they follow the selections and the search item. An empty list clears them, just as
        // clearSuggestions does.
        val updatedItems = viewState.locationSelectionItems
            .filterNot { it is LocationSuggestionState.LocationSuggestion }
            .toSet()
            .plus(locationSuggestions)

        return viewState.copy(
            locationSelectionItems = updatedItems,
        )
    }

    /**
     * Uses the same filter as withLocationSuggestions but adds nothing back, leaving the
     * selections and the search item.
     */
    fun clearSuggestions(viewState: LocationPreferenceViewState): LocationPreferenceViewState {
        val updatedItems = viewState.locationSelectionItems
            .filterNot { it is LocationSuggestionState.LocationSuggestion }
            .toSet()
        return viewState.copy(locationSelectionItems = updatedItems)
    }

    fun initialState(viewModel: LocationSearchViewModel): LocationPreferenceViewState {
        // The search item carries the view model's location-update and current-location callbacks,
        // and onSearch is wired to address changes. Every later copy made by this reducer keeps
        // these references.
        val locationSearchItem = LocationSuggestionState.LocationSearchItem(
            viewModel::onLocationUpdateReceived,
            viewModel::onCurrentLocationClicked
        )
        return LocationPreferenceViewState(
            locationSelectionItems = setOf(locationSearchItem),
            onSearch = viewModel::onAddressChanged,
        )
    }
}
