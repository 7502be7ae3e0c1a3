/*
 * Shows the onboarding step where the user picks preferred locations and hands the final choice to
 * the caller. LocationPreferenceScreen wraps everything in a Scaffold with a toolbar and a
 * snackbar, and LocationPreferenceView supplies the content. LocationPreferenceView gets a Hilt
 * LocationSearchViewModel, gives it the incoming selection once, may ask the device for its
 * location, and hosts a small local NavHost that moves between a summary page and a picker page.
 * Both pages read viewModel.uiState, and their callbacks write back through the view model. The
 * view model's snackbar message travels up through snackbarCallback into the screen's own state.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import buttons.PrimaryButton
import chips.LocationChip
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.Screen
import app.onboarding.location2.LocationPreferenceViewState
import locationsuggestion.LocationSuggestionState
import app.onboarding.location2.locationSelectionDialog
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import components.AppSnackbar
import lifecycle.LifecycleObserverEffect
import locationsearch.LocationSearchViewModel
import location.update.rememberLocationUpdate
import messages.ErrorTypes
import messages.ShowMessageEffect
import toolbar.Toolbar
import onboarding.OnboardingProgressBar
import onboarding.profile.screen.OnboardingTitleCard
import theme.bold
import theme.screenBackground
import theme.textHint
import theme.textSecondary

/**
 * showBottomSheet only picks the button label (Done when true, Next otherwise), and elevation is
 * passed on as the progress bar's progress value.
 */
@Composable
fun LocationPreferenceScreen(
    onBackPress: () -> Unit,
    onClickNext: (List<AwsLocationInfo>) -> Unit,
    elevation: Float,
    showBottomSheet: Boolean,
    selectedLocations: List<AwsLocationInfo>,
) {
    // While this is null the snackbar host draws nothing. LocationPreferenceView rewrites it from
    // the view model on each of its recompositions.
    var snackbarMessage by remember { mutableStateOf<ErrorTypes?>(null) }
    val scaffoldState = rememberScaffoldState()
    // Runs on every resume, so coming back to the app from the background records the screen view
    // again.
    LifecycleObserverEffect(
        onResume = {
            trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingLocationPreferences)
        },
    )
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Toolbar(
                navigationIconClick = onBackPress,
                title = {},
            )
        },
        snackbarHost = { hostState ->
            snackbarMessage?.let { message ->
                AppSnackbar(hostState = hostState, type = message.type)
            }
        },
        content = { paddingValues ->
            LocationPreferenceView(
                header = { LocationPreferenceHeaderView(elevation = elevation) },
                buttonTextRes = if (showBottomSheet) R.string.onboarding_button_done else R.string.onboarding_button_next,
                onClickNext = onClickNext,
                selectedLocations = selectedLocations,
                paddingValues = paddingValues,
                snackbarCallback = { snackbarMessage = it },
            )
            ShowMessageEffect(scaffoldState.snackbarHostState, snackbarMessage)
        },
    )
}

/**
 * Stacks the progress bar above the title card, so elevation is the progress value shown, not a
 * shadow.
 */
@Composable
internal fun LocationPreferenceHeaderView(elevation: Float) {
    Column {
        OnboardingProgressBar(progress = elevation)
        OnboardingTitleCard(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 24.dp, bottom = 8.dp),
            iconId = R.drawable.icon_compass,
            title = stringResource(R.string.title_onboarding_location),
            subtitle = stringResource(R.string.subtitle_onboarding_location),
        )
    }
}

/**
 * Hosts the summary page and the picker page in one local graph. Both pages share one view model,
 * so changes made in the picker show up on the summary when it is popped back to.
 */
@Composable
fun LocationPreferenceView(
    header: @Composable () -> Unit = {},
    buttonTextRes: Int,
    onClickNext: (List<AwsLocationInfo>) -> Unit,
    selectedLocations: List<AwsLocationInfo>,
    paddingValues: PaddingValues,
    snackbarCallback: (ErrorTypes?) -> Unit,
) {
    val viewModel: LocationSearchViewModel = hiltViewModel()
    // Runs on every composition of this view and pushes the current view model message into the
    // parent's state, which is what makes the Scaffold show or clear the snackbar.
    snackbarCallback(viewModel.snackBarMessage)
    // Because the flag is saveable, it stays true after recreation, so the effect below is not
    // composed again.
    var isLoading: Boolean by rememberSaveable { mutableStateOf(false) }
    val country: Country = viewModel.country

    // Hands the initial selection to the view model only once, surviving recreation
    if (!isLoading) {
        LaunchedEffect(Unit) {
            // The flag is set before the hand-off, and the next recomposition takes this effect
            // out of the composition.
            isLoading = true
            viewModel.onSelectedLocationsChanged(selectedLocations)
        }
    }

    // The current-location action asks the device once; its answer goes back to the view model.
    val requestLocation = rememberLocationUpdate(viewModel::onLocationUpdateReceived)
    // The request fires when locationRequested is true as this point enters composition. With a
    // Unit key it does not fire again until the flag goes false and then true again.
    if (viewModel.locationRequested) LaunchedEffect(Unit) { requestLocation() }

    // The picker opens as a page of this screen's own graph (no bottom-sheet navigator here).
    val navController = rememberNavController()
    // With its own back handling turned off, this inner controller does not take system back
    // presses. The picker page leaves only through its callbacks, which pop the back stack.
    navController.enableOnBackPressed(false)

    // Scopes the NavHost call and has no effect on what it returns.
    run {
        NavHost(
            navController = navController,
            startDestination = OnboardingLocationDestination.LocationPreferencesInfo,
            modifier = Modifier.padding(paddingValues),
        ) {
            // The summary page uses a typed route and is the start page.
            composable<OnboardingLocationDestination.LocationPreferencesInfo> {
                // Next sends only the SelectedLocation items, in the order uiState lists them.
                // onBack here opens the picker page rather than going back, and a chip's remove
                // action is sent through onSuggestionSelected.
                OnboardingLocationInfoScreen(
                    header = header,
                    buttonTextRes = buttonTextRes,
                    onClickNext = {
                        onClickNext(
                            viewModel.uiState.locationSelectionItems
                                .filterIsInstance<LocationSuggestionState.SelectedLocation>()
                                .map { it.location }
                        )
                    },
                    country = country,
                    onBack = { navController.navigate("select_locations") },
                    locations = viewModel.uiState,
                    onRemove = { viewModel.onSuggestionSelected(it) },
                )
            }
            // The picker page uses a plain string route that matches the navigate call above. The
            // first two callbacks both pop back to the summary page, the third goes to
            // onMatchClicked and the fourth to onSelectedLocationChanged.
            composable("select_locations") {
                locationSelectionDialog(
                    viewModel.uiState,
                    { navController.popBackStack() },
                    { navController.popBackStack() },
                    { viewModel.onMatchClicked(it) },
                    { viewModel.onSelectedLocationChanged(it) },
                )
            }
        }
    }
}

/**
 * Has no state of its own: what it shows depends only on locations and country, and every action
 * is passed to the caller's lambdas.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun OnboardingLocationInfoScreen(
    header: @Composable () -> Unit = {},
    buttonTextRes: Int,
    onClickNext: () -> Unit,
    country: Country,
    onBack: () -> Unit,
    locations: LocationPreferenceViewState,
    onRemove: (LocationSuggestionState.SelectedLocation) -> Unit,
) {
    Column(
        modifier = Modifier.background(MaterialTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        header()
        Column(modifier = Modifier.padding(vertical = 24.dp, horizontal = 16.dp)) {
            Text(
                text = stringResource(id = R.string.select_locations_hint),
                style = MaterialTheme.typography.h4.bold,
                modifier = Modifier.padding(top = 0.dp, start = 8.dp, end = 8.dp),
            )
            // Fills the country's name resource into the locations_title string.
            Text(
                text = stringResource(id = R.string.locations_title, stringResource(id = country.nameRes)),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.textSecondary,
                modifier = Modifier.padding(top = 16.dp, start = 8.dp, end = 8.dp),
            )
            // The whole bordered box is one tap target, and in this file onBack opens the picker
            // page.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.primaryVariant.copy(alpha = ContentAlpha.high),
                        shape = RoundedCornerShape(4.dp),
                    )
                    .clickable { onBack() }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Only SelectedLocation entries become chips. Other kinds of item in the list
                    // are not shown here.
                    val selectedLocations = locations.locationSelectionItems.filterIsInstance<LocationSuggestionState.SelectedLocation>()
                    // When there is no selection, a hint text fills the row's free width in place
                    // of chips.
                    if (selectedLocations.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.errors_empty_list),
                            style = MaterialTheme.typography.button,
                            color = MaterialTheme.colors.textHint,
                            modifier = Modifier.weight(1f).padding(end = 8.dp),
                        )
                    } else {
                        // A zero base width plus weight 1 lets the chips take whatever width the
                        // edit icon leaves and wrap onto new lines inside it.
                        FlowRow(
                            modifier = Modifier.width(0.dp).weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (selected in selectedLocations) {
                                // Strips a trailing ", XXX" country code from the location name
                                val text = Regex(", [A-Z]{3}$").replace(selected.location.displayAddress, "")
                                // Tapping a chip's remove action sends that exact item to
                                // onRemove.
                                LocationChip(text, { onRemove(selected) })
                            }
                        }
                    }
                    // The icon moves down 8dp when chips are shown and sits at the top when the
                    // hint text is shown.
                    Image(
                        painter = painterResource(R.drawable.ic_edit_location),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            top = if (locations.locationSelectionItems.filterIsInstance<LocationSuggestionState.SelectedLocation>().isNotEmpty()) 8.dp else 0.dp
                        ),
                    )
                }
            }
            // Takes up the leftover height between the location box and the button.
            Spacer(modifier = Modifier.height(0.dp).weight(1f))
            // Enabled only when at least one SelectedLocation exists, so this button never hands
            // an empty list to onClickNext.
            PrimaryButton(
                enabled = locations.locationSelectionItems.count { it is LocationSuggestionState.SelectedLocation } > 0,
                modifier = Modifier.padding(bottom = 8.dp),
                onClick = { onClickNext() },
            ) {
                // The label is Done or Next, as chosen by LocationPreferenceScreen from
                // showBottomSheet.
                Text(text = stringResource(buttonTextRes))
            }
        }
    }
}
