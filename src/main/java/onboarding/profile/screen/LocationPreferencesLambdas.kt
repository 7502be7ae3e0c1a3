/*
 * Keeps composable lambdas as values in a singleton object, so screen code and previews can share
 * the same instances. Three of them draw nothing, one draws LocationPreferenceHeaderView at 0.5f,
 * and three render OnboardingLocationInfoScreen with fixed Australian sample state and empty
 * callbacks. The three screen previews differ only in header, title resource and whether the
 * selection set holds a chosen location. No state is shared beyond locationPreviewLambda reading
 * dividerLambda when it runs.
 */
package onboarding.profile.screen

import androidx.compose.runtime.Composable
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.LocationPreferenceHeaderView
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.OnboardingLocationInfoScreen
import com.dorvodex.android.ng.domain.Country
import locationsuggestion.LocationSuggestionState
import app.onboarding.location2.LocationPreferenceViewState
import androidx.compose.foundation.layout.RowScope

/** Shared composable lambdas for the location preferences screen and its previews. */
object LocationPreferencesLambdas {

    /**
     * Has a RowScope receiver, so it fits slots typed as row-scoped content; it draws nothing.
     */
    val topAppBarLambda: @Composable RowScope.() -> Unit = {}

    /**
     * Draws nothing; same type and body as emptyLambda, yet a separate value, so changing one
     * leaves the other as it is.
     */
    val placeholderLambda: @Composable () -> Unit = {}

    /**
     * No-op content for slots that need a composable but should render nothing.
     */
    val emptyLambda: @Composable () -> Unit = {}

    /**
     * Also passed as header by locationPreviewLambda, so editing it changes
     * that preview as well.
     */
    val dividerLambda: @Composable () -> Unit = {
        LocationPreferenceHeaderView(0.5f)
    }

    /**
     * Renders the screen with dividerLambda as header and the "where do you want to work" title.
     * The set holds a search item plus one selected location whose placeId is empty and
     * coordinates are 0.0, 0.0. It passes null errorMessageResId and clearTextCount 0, and every
     * callback is empty, so interacting with the preview changes nothing.
     */
    val locationPreviewLambda: @Composable () -> Unit = {
        OnboardingLocationInfoScreen(
            header = dividerLambda,
            buttonTextRes = R.string.location_preferences_where_do_you_want_to_work_title,
            onClickNext = {},
            country = Country.AU,
            onBack = {},
            locations = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onLocationUpdate = {},
                        onClick = {}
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
            onRemove = {}
        )
    }

    /**
     * Omits header, so the callee's default applies. Apart from the title
     * resource, the state matches locationPreviewLambda.
     */
    val suggestionsPreviewLambda: @Composable () -> Unit = {
        OnboardingLocationInfoScreen(
            buttonTextRes = R.string.location_preferences_which_city_do_you_want_to_work_in,
            onClickNext = {},
            country = Country.AU,
            onBack = {},
            locations = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onLocationUpdate = {},
                        onClick = {}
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
            onRemove = {}
        )
    }
    /**
     * Uses the same title resource and default header as suggestionsPreviewLambda, but the set
     * holds only the search item, so the state it passes has no chosen location.
     */
    val countryPreviewLambda: @Composable () -> Unit = {
        OnboardingLocationInfoScreen(
            buttonTextRes = R.string.location_preferences_which_city_do_you_want_to_work_in,
            onClickNext = {},
            country = Country.AU,
            onBack = {},
            locations = LocationPreferenceViewState(
                locationSelectionItems = setOf(
                    LocationSuggestionState.LocationSearchItem(
                        onLocationUpdate = {},
                        onClick = {}
                    )
                ),
                onLocationTextChange = {},
                errorMessageResId = null,
                clearTextCount = 0
            ),
            onRemove = {}
        )
    }
}
