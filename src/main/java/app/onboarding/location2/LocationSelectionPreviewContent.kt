/*
 * Composes locationSelectionDialog from a fixed view state with one selected location, one search
 * item and one suggestion, and passes no-op callbacks, so the dialog renders without live data.
 */
package app.onboarding.location2

import androidx.compose.runtime.Composable
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import locationsuggestion.LocationSuggestionState

internal object LocationSelectionPreviewContent {
    @Composable fun Content() {
        val dummyLocationInfo =
            AwsLocationInfo(
                placeId = "",
                displayAddress = "Girraween, Sydney, NSW, Australia",
                geoLocation = LatLng(0.0, 0.0),
                countryCode = "AUS",
                municipality = "Sydney",
                neighbourhood = "Girraween",
                region = "New South Wales",
            )

        val dummySelectedLocationItem = LocationSuggestionState.SelectedLocation(dummyLocationInfo)
        val dummySearchItem = LocationSuggestionState.LocationSearchItem(
            onLocationUpdate = {},
            onClick = {}
        )
        // setOf keeps insertion order, so the three items appear as listed; equal items would
        // collapse into one.
        val dummyList = setOf(
            dummySelectedLocationItem,
            dummySearchItem,
            LocationSuggestionState.LocationSuggestion("2", "Parramatta West, Sydney, NSW, Australia", 0..7)
        )

        val viewState = LocationPreferenceViewState(
            locationSelectionItems = dummyList,
            onLocationTextChange = {},
            errorMessageResId = null,
            clearTextCount = 0
        )
        
        // Every callback is empty, so dismissing, updating or picking an address changes nothing.
        locationSelectionDialog(
            viewState = viewState,
            onDismiss = {},
            onUpdate = {},
            onAddressSelected = {},
            onRemoveSelectedAddress = {},
        )
    }
}
