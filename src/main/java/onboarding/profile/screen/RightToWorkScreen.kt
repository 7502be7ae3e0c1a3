/*
 * Builds the profile onboarding step that asks whether the user is a citizen or permanent resident
 * of a country and, when the answer is no, whether they need sponsorship to work.
 * RightToWorkScreen gets a Hilt view model, pushes the prefilled option into it once, and passes
 * the view model's country and state down to RightToWorkScreenInfo, which lays out the questions
 * and the confirm button. The Yes/No cards call lambdas held in the view state and read their
 * selection back from its rightToWorkOption. The confirm button hands the current option to
 * onClickNext.
 */
package onboarding.profile.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.Screen
import components.BooleanSelectionCard
import buttons.PrimaryButton
import lifecycle.LifecycleObserverEffect
import locationsearch.RightToWorkViewModel
import theme.bold
import theme.screenBackground
import theme.secondaryText
import toolbar.Toolbar

@Composable
fun RightToWorkScreen(
    onClickNext: (RightToWorkOption) -> Unit,
    onBackPress: () -> Unit,
    elevationDp: Float,
    isCountryFranceOrChina: Boolean,
    prefilledRightToWorkOption: RightToWorkOption?,
) {
    // Tracking hangs on the onResume callback rather than on composition, so the event follows the
    // screen's lifecycle and not the number of recompositions.
    LifecycleObserverEffect(
        onResume = {
            trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingRightToWork)
        }
    )

    val viewModel: RightToWorkViewModel = hiltViewModel()
    var selected by rememberSaveable { mutableStateOf(false) }
    val countryResource: Country = viewModel.country
    // The prefilled option is applied only once, also across configuration changes.
    if (!selected) {
        // LaunchedEffect(Unit) starts once while it stays in composition. Setting selected to true
        // drops this block from later compositions, and rememberSaveable keeps the flag after
        // recreation, so a restored screen does not overwrite the user's answer with the prefilled
        // one. A null prefilled option is passed through as it is.
        LaunchedEffect(Unit) {
            selected = true
            viewModel.onRightToWorkSelected(prefilledRightToWorkOption)
        }
    }

    // The onNext lambda reads the option with !!. That read only happens through the button, and
    // the button is enabled only when the option is non-null, because both terms of its enabled
    // check are false for a null option.
    Scaffold(
        topBar = {
            Toolbar(navigationIconClick = onBackPress, title = {})
        }
    ) { paddingValues ->
        RightToWorkScreenInfo(
            onNext = {
                val rightToWorkOption = viewModel.state.rightToWorkOption!!
                onClickNext(rightToWorkOption)
            },
            elevationDp = elevationDp,
            isCountryFranceOrChina = isCountryFranceOrChina,
            paddingValues = paddingValues,
            countryResource = countryResource,
            uiState = viewModel.state,
        )
    }
}

@Composable
internal fun RightToWorkScreenInfo(
    onNext: () -> Unit,
    elevationDp: Float,
    isCountryFranceOrChina: Boolean,
    paddingValues: PaddingValues,
    countryResource: Country,
    uiState: RightToWorkViewState,
) {
    // The Scaffold's padding keeps the content clear of the toolbar. The shadow is placed before
    // the inner padded column, so it spans the full width.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .background(
                MaterialTheme.colors.screenBackground
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ElevationShadow(elevation = elevationDp)
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                OnboardingTitleCard(
                    iconId = R.drawable.ic_right_to_work,
                    title = stringResource(R.string.profile_onboarding_select_title),
                    subtitle = stringResource(R.string.profile_onboarding_select_sub_title)
                )
                SelectCitizenshipView(
                    country = countryResource,
                    uiState = uiState,
                )
                // The permit question appears only for an explicit No. A Yes answer or a null
                // option hides it.
                if (uiState.rightToWorkOption?.isCitizenOrPR == false) {
                    RequireWorkPermitView(
                        uiState = uiState,
                        option = uiState.rightToWorkOption
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(0.dp)
                        .weight(1f)
                )

                // The button is enabled in these cases. A Yes answer enables it. A No answer with
                // the sponsor question unanswered leaves it disabled. A No answer plus either
                // sponsor answer enables it.
                PrimaryButton(
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                    enabled = uiState.rightToWorkOption?.isCitizenOrPR == true || uiState.rightToWorkOption?.isRequireSponsor != null,
                    onClick = { onNext() },
                ) {
                    // For France or China the button shows the work-status text instead of the
                    // generic next text. The click still goes through onNext in both cases.
                    Text(
                        text =
                            if (isCountryFranceOrChina) {
                                stringResource(
                                    id = R.string.profile_onboarding_onboarded_work_status_cta
                                )
                            } else {
                                stringResource(id = R.string.profile_onboarding_next_cta)
                            },
                    )
                }
            }
        }
    }
}

@Composable
private fun SelectCitizenshipView(
    country: Country,
    uiState: RightToWorkViewState,
) {
    // The country's nameRes is resolved first and formatted into the heading string, so the
    // question names the country held by the view model.
    Text(
        stringResource(R.string.profile_onboarding_select_title_citizenship, stringResource(country.nameRes)),
        style = MaterialTheme.typography.h4.bold,
        modifier = Modifier
            .padding(start = 8.dp, top = 32.dp, end = 8.dp),
    )
    Text(
        stringResource(R.string.profile_onboarding_select_para_and_or),
        style = MaterialTheme.typography.caption,
        color = MaterialTheme.colors.secondaryText,
        modifier = Modifier
            .padding(start = 8.dp, top = 16.dp, end = 8.dp),
    )
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
    ) {
        // Both cards read the same field. They compare it with == true or == false, so a null
        // answer leaves neither card selected.
        BooleanSelectionCard(
            onClick = { uiState.onClickCitizenOrPR(true) },
            isSelected = uiState.rightToWorkOption?.isCitizenOrPR == true,
            titleText = R.string.profile_onboarding_state_yes,
            icon = R.drawable.ic_selection_check,
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        BooleanSelectionCard(
            onClick = { uiState.onClickCitizenOrPR(false) },
            isSelected = uiState.rightToWorkOption?.isCitizenOrPR == false,
            titleText = R.string.profile_onboarding_state_no,
            icon = R.drawable.ic_selection_check,
        )
    }
}

@Composable
private fun RequireWorkPermitView(
    uiState: RightToWorkViewState,
    option: RightToWorkOption
) {
    Divider(
        modifier = Modifier
            .padding(top = 40.dp)
            .height(1.dp)
    )
    Text(
        stringResource(R.string.profile_onboarding_select_title_permit_to_work),
        style = MaterialTheme.typography.h4.bold,
        modifier = Modifier
            .padding(start = 8.dp, top = 32.dp, end = 8.dp),
    )
    Text(
        stringResource(R.string.profile_onboarding_select_para_and_or),
        style = MaterialTheme.typography.caption,
        color = MaterialTheme.colors.secondaryText,
        modifier = Modifier
            .padding(start = 8.dp, top = 16.dp, end = 8.dp),
    )
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
    ) {
        // Both cards here compare option.isRequireSponsor with == true or == false. A null value
        // leaves both unselected and keeps the confirm button disabled.
        BooleanSelectionCard(
            onClick = { uiState.onClickRequireSponsor(true) },
            isSelected = option.isRequireSponsor == true,
            titleText = R.string.profile_onboarding_state_yes,
            icon = R.drawable.ic_selection_check,
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        BooleanSelectionCard(
            onClick = { uiState.onClickRequireSponsor(false) },
            isSelected = option.isRequireSponsor == false,
            titleText = R.string.profile_onboarding_state_no,
            icon = R.drawable.ic_selection_check,
        )
    }
}

/** The shadow under the top bar, as deep as [elevation] in dp. */
@Composable
private fun ElevationShadow(elevation: Float) {
    // The height and the shadow both use the same elevation value. An elevation of 0 gives a
    // zero-height spacer with no visible shadow.
    Spacer(modifier = Modifier.fillMaxWidth().height(elevation.dp).shadow(elevation.dp))
}
