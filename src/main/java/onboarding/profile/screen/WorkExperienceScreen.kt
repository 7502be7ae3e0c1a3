/*
 * Asks the user to choose a work experience level for each industry role, with a progress bar and
 * a next or finish button. WorkExperienceScreen seeds a Hilt view model with the incoming map
 * once. It then renders WorkExperience from the view model's map, so that map is what the rows and
 * the button read. Each selection goes to the view model first and then to the caller.
 * ExperienceItem draws one role with one option per enum constant, and an app bar help icon opens
 * a tooltip dropdown.
 */
package onboarding.profile.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.remember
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
import locationsearch.WorkExperienceViewModel
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.features.onboarding.profile.presentation.mapper.label
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import com.dorvodex.android.ng.domain.Screen
import toolbar.Toolbar
import lifecycle.LifecycleObserverEffect
import theme.backgroundSurface
import theme.semiBold
import buttons.PrimaryButton
import com.dorvodex.android.uicomponent.ProviderOption

/**
 * Draws one numbered role: index 0 with role name "Sales" shows "1. Sales". One option is drawn
 * per WorkExperienceType constant, and an option is selected when it equals experienceType, so a
 * null experienceType leaves none selected. A click reports this row's role together with the
 * tapped type.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ExperienceItem(
    index: Int,
    industryRole: IndustryRoleData,
    experienceType: WorkExperienceType?,
    onSelectExperience: (IndustryRoleData, WorkExperienceType) -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "${index + 1}. ${industryRole.name}",
            style = MaterialTheme.typography.body1,
            modifier = Modifier.padding(bottom = 8.dp),
        )

        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Options appear in the enum's declaration order and wrap onto extra lines when the
            // row is too narrow.
            enumValues<WorkExperienceType>().forEach { type ->
                ProviderOption(
                    onClick = { onSelectExperience(industryRole, type) },
                    selected = type == experienceType,
                    label = type.label,
                    icon = R.drawable.ic_search,
                )
            }
        }
    }
}

/**
 * Stateless layout that draws only what it is given. The progress bar sits at the top, the role
 * list scrolls in the middle and the button is pinned at the bottom.
 */
@Composable
internal fun WorkExperience(
    onClickNext: () -> Unit,
    rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>,
    onSelectExperience: (IndustryRoleData, WorkExperienceType) -> Unit,
    progress: Float,
    isLastStep: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(MaterialTheme.colors.backgroundSurface),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth())
        // A zero height plus weight(1f) makes this column take exactly the space left between the
        // bar and the button. This lets the inner column scroll instead of pushing the button off
        // screen.
        Column(
            modifier = Modifier
                .height(0.dp)
                .weight(1f)
                .padding(horizontal = 16.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                Spacer(modifier = Modifier.height(24.dp))

                OnboardingTitleCard(
                    iconId = R.drawable.ic_experience,
                    title = stringResource(R.string.screen_onboarding_work_experience_title),
                    subtitle = stringResource(R.string.screen_onboarding_work_experience_subtitle),
                )

                Text(
                    text = stringResource(R.string.work_experience_choice_label),
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 32.dp),
                    style = MaterialTheme.typography.h5.semiBold,
                )

                // Rows and their numbers follow the map's iteration order. The pair is
                // destructured into the role and its possibly null chosen type.
                rolesWithExperience.toList().forEachIndexed { index, (industryRole, experienceType) ->
                    ExperienceItem(
                        index = index,
                        industryRole = industryRole,
                        experienceType = experienceType,
                        onSelectExperience = { industryRole, experienceType ->
                            onSelectExperience(industryRole, experienceType)
                        },
                    )

                    // Dividers go only between rows. With three roles, they appear after index 0
                    // and 1 but not after the last one.
                    if (index < rolesWithExperience.size - 1) {
                        Divider(modifier = Modifier.padding(vertical = 16.dp))
                    }
                }
            }
        }

        // Any null value disables the button. Because all() is true for an empty collection, an
        // empty map leaves the button enabled.
        val isButtonEnabled = rolesWithExperience.values.all { experience -> experience != null }
        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            onClick = onClickNext,
            enabled = isButtonEnabled,
        ) {
            // When isLastStep is true, the button shows the completion label instead of the next
            // label.
            val label =
                if (isLastStep) stringResource(R.string.experience_button_completed_label) else stringResource(R.string.experience_button_next_label)
            Text(text = label)
        }
    }
}

/**
 * Stateful entry point. The rolesWithExperience parameter only seeds the view model, and the
 * displayed selections come from viewModel.rolesWithExperience afterwards.
 */
@Composable
fun WorkExperienceScreen(
    onClickNext: () -> Unit,
    onSelectExperience: (IndustryRoleData, WorkExperienceType) -> Unit,
    progress: Float,
    isLastStep: Boolean,
    onBackPress: () -> Unit,
    rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>,
) {
    // A screen view is recorded on every resume, not just the first display, so returning from the
    // background counts again.
    LifecycleObserverEffect(
        onResume = {
            trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingWorkExperience)
        },
    )

    val viewModel = hiltViewModel<WorkExperienceViewModel>()
    // rememberSaveable keeps the flag across configuration changes and saved-state restoration.
    // Without it, a recreated screen would seed the view model again and overwrite the user's
    // picks with the caller's initial map.
    var hasLaunched by rememberSaveable {
        mutableStateOf(false)
    }
    if (!hasLaunched) {
        // The Unit key runs the effect once per entry into composition, and the flag stops it from
        // running again on later entries. The flag is set before the view model is filled.
        LaunchedEffect(Unit) {
            hasLaunched = true
            viewModel.putAllExperiences(rolesWithExperience)
        }
    }

    Scaffold(
        topBar = {
            Toolbar(
                navigationIconClick = onBackPress,
                actions = {
                    AppBarTutorialIconButton(
                        modifier = Modifier.padding(PaddingValues(end = 8.dp)),
                        toolTipContent = { OnBoardingExperienceToolTip() },
                    )
                },
            )
        },
    ) {
        // Each selection is written to the view model before the caller's callback runs, so the
        // caller is notified after the view model already holds the new choice.
        WorkExperience(
            modifier = Modifier.padding(it),
            onClickNext = onClickNext,
            rolesWithExperience = viewModel.rolesWithExperience,
            onSelectExperience = { industryRole, experienceType ->
                viewModel.putExperience(industryRole, experienceType)
                onSelectExperience(industryRole, experienceType)
            },
            progress = progress,
            isLastStep = isLastStep,
        )
    }
}

/** The app bar's help button: shows [toolTipContent] under it until dismissed. */
@Composable
private fun AppBarTutorialIconButton(modifier: Modifier, toolTipContent: @Composable () -> Unit) {
    // Plain remember, not rememberSaveable, so an open tooltip closes after a configuration
    // change.
    var expanded by remember { mutableStateOf(false) }
    IconButton(onClick = { expanded = true }, modifier = modifier) {
        Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.onboarding_experience_tooltip_title))
    }
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) { toolTipContent() }
}

/**
 * Tooltip body shown inside the help dropdown, padded text in the body2 style.
 */
@Composable
private fun OnBoardingExperienceToolTip() {
    Text(
        text = stringResource(R.string.onboarding_experience_tooltip),
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.body2,
    )
}
