package onboarding.profile.screen

import androidx.compose.runtime.Composable
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.LocationPreferencesScreen
import com.dorvodex.android.ng.domain.Country
import locationsuggestion.LocationSuggestionState
import app.onboarding.location2.LocationPreferenceViewState
import s0.Q_2

/** Shared composable lambdas for the location preferences screen and its previews. */
object LocationPreferencesLambdas {

    /**
     * Draws nothing, for slots that must be filled but show no content.
     */
    val topAppBarLambda: @Composable Q_2.() -> Unit = {}

    val placeholderLambda: @Composable () -> Unit = {}

    val emptyLambda: @Composable () -> Unit = {}

    /**
     * Also passed as openLocationRejectionDialog by locationPreviewLambda, so editing it changes
     * that preview as well.
     */
    val dividerLambda: @Composable () -> Unit = {
        LocationPreferencesScreen.showLocationPreferenceHeader(0.5f)
    }

    /**
     * setOf keeps insertion order, so the search item comes before the selected location, and
     * equal items collapse into one. Every callback is a no-op, so interacting with the preview
     * changes nothing.
     */
    val locationPreviewLambda: @Composable () -> Unit = {
        LocationPreferencesScreen.OnboardingLocationInfo(
            openLocationRejectionDialog = dividerLambda,
            locationTitleResId = R.string.location_preferences_where_do_you_want_to_work_title,
            selectLocation = {},
            selectedCountry = Country.AU,
            selectCountry = {},
            locationPreferenceViewStateData = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onQueryChanged = {},
                        onClearClicked = {}
                    ),
                    LocationSuggestionState.SelectedLocation(
                        AwsLocationInfo(
                            placeId = "",
                            displayAddress = "Parramatta West, Sydney, NSW, Australia",
                            geoLocation = LatLng(0.0, 0.0),
                            countryCode = "AUS"
                        )
                    ),
                ),
                onLocationTextChange = {},
                errorMessageResId = null,
                clearTextCount = 0
            ),
            androidLocationUpdateResult = {}
        )
    }

    /**
     * Omits openLocationRejectionDialog, so the callee's default applies. Apart from the title
     * resource, the state matches locationPreviewLambda.
     */
    val suggestionsPreviewLambda: @Composable () -> Unit = {
        LocationPreferencesScreen.OnboardingLocationInfo(
            locationTitleResId = R.string.location_preferences_which_city_do_you_want_to_work_in,
            selectLocation = {},
            selectedCountry = Country.AU,
            selectCountry = {},
            locationPreferenceViewStateData = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onQueryChanged = {},
                        onClearClicked = {}
                    ),
                    LocationSuggestionState.SelectedLocation(
                        AwsLocationInfo(
                            placeId = "",
                            displayAddress = "Parramatta West, Sydney, NSW, Australia",
                            geoLocation = LatLng(0.0, 0.0),
                            countryCode = "AUS"
                        )
                    ),
                ),
                onLocationTextChange = {},
                errorMessageResId = null,
                clearTextCount = 0
            ),
            androidLocationUpdateResult = {}
        )
    }
    /**
     * Only the search item is in the set, with no selected location, so this preview shows the
     * screen before anything is chosen. It uses the same title as the suggestions preview.
     */
    val countryPreviewLambda: @Composable () -> Unit = {
        LocationPreferencesScreen.OnboardingLocationInfo(
            locationTitleResId = R.string.location_preferences_which_city_do_you_want_to_work_in,
            selectLocation = {},
            selectedCountry = Country.AU,
            selectCountry = {},
            locationPreferenceViewStateData = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onQueryChanged = {},
                        onClearClicked = {}
                    )
                ),
                onLocationTextChange = {},
                errorMessageResId = null,
                clearTextCount = 0
            ),
            androidLocationUpdateResult = {}
        )
    }
}
