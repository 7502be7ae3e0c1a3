/*
 * Runs the onboarding step where the user picks roles of interest. RoleInterestScreen hosts a
 * small navigation graph of its own. Its start page, RoleInterestInfoScreen, shows a bordered
 * summary box of the chosen roles, and its second page shows the full role list. The view model
 * owns the selection: the passed roles seed it once, the summary reads it back from the view
 * model's state, and chip taps and the list page change it. A CloseRoleSelection effect pops the
 * list page, and the next button hands the selected roles to the caller.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import buttons.PrimaryButton
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.myprofile.presentation.DialogStartDestination
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.Screen
import components.AppSnackbar
import toolbar.Toolbar
import messages.ShowMessageEffect
import effects.CollectEvents
import onboarding.profile.screen.OnboardingTitleCard
import onboarding.profile.screen.RoleInterestComposables
import onboarding.OnboardingProgressBar
import roleinterest.RoleInterestEffect
import roleinterest.RoleInterestViewModel
import roles.RoleChip
import roles.RoleSelectionContent
import theme.bold
import theme.pageBackground
import theme.textHint
import theme.textSecondary
import lifecycle.LifecycleObserverEffect

/**
 * Route of the role list page. The start page uses a typed destination instead, so this one graph
 * mixes a string route with a typed one.
 */
private const val PickRolesRoute = "select_roles"

/**
 * industryRoleDatas only seeds the view model's selection. maxSelection is passed on to every
 * toggle and to the list page, so both paths limit the selection the same way.
 */
@Composable
fun RoleInterestScreen(
    onClickNext: (List<IndustryRoleData>) -> Unit,
    onBackPress: () -> Unit,
    progress: Float,
    maxSelection: Int,
    industryRoleDatas: List<IndustryRoleData>,
) {
    // Fires on every resume, so coming back to this step from the background records another
    // screen view.
    LifecycleObserverEffect(
        onResume = {
            trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingRoleInterest)
        },
    )
    val viewModel: RoleInterestViewModel = hiltViewModel()
    // rememberSaveable keeps this flag across configuration changes and state restore, which stops
    // the view model from being seeded again after a rotation.
    var isRolesInitialized by rememberSaveable { mutableStateOf(false) }
    val country = viewModel.country
    // Hand the passed roles to the view model only once, also across recreation.
    if (!isRolesInitialized) {
        LaunchedEffect(Unit) {
            // The flag is set inside the effect, so the effect leaves composition on the next
            // pass. While it is composed, keying on Unit lets it run only once.
            isRolesInitialized = true
            viewModel.initSelectedRoles(industryRoleDatas)
        }
    }
    val state by viewModel.state.collectAsState()
    val scaffoldState = rememberScaffoldState()
    // The role list opens as a page of this screen's own graph (no bottom-sheet navigator here).
    val navController = rememberNavController()
    // Stops this local controller from taking system back presses. The list page is left when the
    // CloseRoleSelection effect below pops it, not by the back button.
    navController.enableOnBackPressed(false)
    val snackbar = viewModel.snackbar
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // View model effects are collected against this screen's lifecycle. Each effect type gets one
    // branch in the when.
    CollectEvents(lifecycle, viewModel.effects) { effect ->
        when (effect) {
            RoleInterestEffect.CloseRoleSelection -> navController.popBackStack()
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Toolbar(navigationIconClick = onBackPress)
        },
        snackbarHost = { hostState ->
            if (snackbar != null) {
                AppSnackbar(hostState = hostState, type = snackbar.type)
            }
        },
    ) { paddingValues ->
        run {
            NavHost(
                navController = navController,
                startDestination = RoleInterestScreenDestination.RoleInterest,
                modifier = Modifier.padding(paddingValues),
            ) {
                composable<RoleInterestScreenDestination.RoleInterest> {
                    RoleInterestInfoScreen(
                        onClickNext = onClickNext,
                        onClickRoles = {
                            if (viewModel.industryRoleDatas.isNotEmpty()) {
                                navController.navigate(PickRolesRoute)
                            }
                        },
                        progress = progress,
                        country = country,
                        industryRoleDatas = state.selection.roles
                            .filter { it.isSelected }
                            .map { role -> viewModel.industryRoleDatas.first { it.roleId == role.id } },
                        onRoleSelected = { roleId, industryId ->
                            viewModel.toggleRole(maxSelection, roleId, industryId)
                        },
                    )
                }
                composable(PickRolesRoute) {
                    // The list page reads the same state object as the summary, so a change made
                    // there shows up on the summary once the page is popped.
                    RoleSelectionContent(state, DialogStartDestination.Onboarding, maxSelection)
                }
            }
        }
        // Shows the view model's current message through the scaffold's snackbar host.
        ShowMessageEffect(scaffoldState.snackbarHostState, snackbar)
    }
}

/**
 * Stateless page: everything it shows and every action it takes comes from its parameters.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RoleInterestInfoScreen(
    onClickNext: (List<IndustryRoleData>) -> Unit,
    onClickRoles: () -> Unit,
    progress: Float,
    country: Country,
    industryRoleDatas: List<IndustryRoleData>,
    onRoleSelected: (String, String) -> Unit,
) {
    // SpaceBetween keeps the progress bar at the top and the content column beneath it.
    Column(
        modifier = Modifier.background(MaterialTheme.colors.pageBackground),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        OnboardingProgressBar(progress = progress)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        ) {
            OnboardingTitleCard(
                iconId = 2131231113,
                title = stringResource(2131952219, stringResource(2131951731)),
                subtitle = stringResource(2131952218, stringResource(country.nameRes)),
            )
            Text(
                text = stringResource(2131952215),
                modifier = Modifier.padding(start = 8.dp, top = 32.dp, end = 8.dp),
                style = MaterialTheme.typography.subtitle1.bold(),
            )
            Text(
                text = stringResource(2131952217),
                modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp),
                color = MaterialTheme.colors.textSecondary,
                style = MaterialTheme.typography.body2,
            )
            // The whole bordered box opens the role list. Taps on a chip go to that chip's own
            // click handler instead.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                        RoundedCornerShape(4.dp),
                    )
                    .clickable { onClickRoles() },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With nothing selected, a hint text fills the row. Otherwise the selected
                    // roles appear as chips that wrap onto new lines.
                    if (industryRoleDatas.isEmpty()) {
                        Text(
                            text = stringResource(2131952216),
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 8.dp),
                            color = MaterialTheme.colors.textHint,
                            style = MaterialTheme.typography.body1,
                        )
                    } else {
                        // Zero width plus weight(1f) gives the chips all the width the trailing
                        // image leaves free.
                        FlowRow(
                            modifier = Modifier
                                .width(0.dp)
                                .weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            industryRoleDatas.forEach { item ->
                                RoleChip(
                                    text = item.roleName,
                                    onClick = { onRoleSelected(item.roleId, item.industryId) },
                                )
                            }
                        }
                    }
                    // The 12dp top padding is applied only when chips are shown, and drops to zero
                    // when the hint is displayed.
                    Image(
                        painter = painterResource(2131231129),
                        contentDescription = null,
                        modifier = Modifier.padding(top = if (industryRoleDatas.isNotEmpty()) 12.dp else 0.dp),
                    )
                }
            }
            // The weighted spacer takes up all leftover height, which pushes the button to the
            // bottom of the column.
            Spacer(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .height(0.dp)
                    .weight(1f),
            )
            // Enabled only when at least one role is selected. It passes on the same list this
            // page displays.
            PrimaryButton(
                modifier = Modifier.padding(bottom = 8.dp),
                onClick = { onClickNext(industryRoleDatas) },
                enabled = industryRoleDatas.isNotEmpty(),
                content = RoleInterestComposables.primaryButtonLambda,
            )
        }
    }
}
