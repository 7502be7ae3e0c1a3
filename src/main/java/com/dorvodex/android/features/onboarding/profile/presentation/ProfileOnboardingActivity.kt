/*
 * Runs a multi-step profile onboarding in Compose in which the view model decides which step comes
 * next and the activity only shows it. The view model emits effects, and
 * OnboardingProfileEffectHandler turns each one into navigation to a typed destination that
 * carries the step's position, its progress and the answers entered so far. The graph reads those
 * arguments back with toRoute and passes the user's choices and next or back requests to the same
 * view model. Every navigation pops the step being left, so the back stack keeps one step, and
 * system back is routed to the view model. A destination listener reports each shown step's
 * position back to the view model.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import oauth.OAuthFlowType
import com.dorvodex.android.features.auth.presentation.OAuthActivity
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.LocationPreferenceScreen
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.MatchesLoadingScreen
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.RoleInterestScreen
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.WelcomeScreen
import com.dorvodex.android.presentation.activities.BaseActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import effects.ObserveEffects
import logging.ScreenLog
import navigation.currentRoute
import onboarding.profile.screen.RightToWorkScreen
import navtype.SerializableNavType
import onboarding.profile.screen.SettingContextScreen
import onboarding.profile.screen.WorkExperienceScreen
import theme.AppTheme
import kotlin.reflect.typeOf

class ProfileOnboardingActivity : BaseActivity() {

    companion object {
        /**
         * Opens the onboarding with a plain explicit intent that carries no extras, so the flow
         * always begins at the Loading destination whatever the caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, ProfileOnboardingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Obtained outside the NavHost, so it is scoped to the activity, and one instance
                // is shared by every step; that is why the graph and the effect handler receive it
                // as a parameter.
                val viewModel = hiltViewModel<OnboardingProfileViewModel>()
                val navController = rememberNavController()
                // Since navigateTo leaves only one entry on the back stack, default back handling
                // would leave the step rather than return to the previous one. Here, back on
                // Welcome or SettingContext closes the activity. On any other step, including a
                // null destination, the view model is asked for the previous step, and it answers
                // with a new navigation effect.
                BackHandler {
                    val destination = navController.currentDestination
                    if (destination?.hasRoute<ProfileOnboardingDestination.WelcomeScreen>() == true ||
                        destination?.hasRoute<ProfileOnboardingDestination.SettingContextScreen>() == true
                    ) {
                        finish()
                    } else {
                        viewModel.goToPreviousScreen()
                    }
                }
                // Keyed on navController so the listener is added once and removed when this
                // composition leaves; without onDispose the listener would keep calling the view
                // model after the screen is gone.
                DisposableEffect(navController) {
                    val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
                        val position = controller.currentBackStackEntry?.arguments?.getInt("position") ?: 0
                        viewModel.onScreenSelected(position)
                    }
                    navController.addOnDestinationChangedListener(listener)

                    onDispose { navController.removeOnDestinationChangedListener(listener) }
                }
                // Installed before the graph so that effects emitted at start, such as the first
                // step, are collected in the same composition that hosts the NavHost.
                OnboardingProfileEffectHandler(navController, viewModel)
                ScreenLog("ProfileOnboarding") {
                    OnboardingProfileGraph(navController, viewModel)
                }
            }
        }
    }

    @Composable
    private fun OnboardingProfileEffectHandler(
        navController: NavHostController,
        viewModel: OnboardingProfileViewModel,
    ) {
        // Each effect maps to exactly one destination built from its own fields, wrapping role and
        // location data in their serializable holders. ShowError and ShowLoading cause no
        // navigation here.
        ObserveEffects(lifecycle, viewModel.effects) { effect ->
            when (effect) {
                is ProfileOnboardingEffect.ShowWelcomeScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.WelcomeScreen(
                        position = effect.position,
                    ),
                )
                is ProfileOnboardingEffect.ShowSettingContextScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.SettingContextScreen(
                        position = effect.position,
                    ),
                )

                is ProfileOnboardingEffect.ShowRoleInterestScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.RoleInterest(
                        position = effect.position,
                        progress = effect.progress,
                        selectedRoles = SelectedRoles(effect.rolesWithExperience),
                    ),
                )

                is ProfileOnboardingEffect.ShowWorkExperienceScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.WorkExperience(
                        position = effect.position,
                        progress = effect.progress,
                        selectedRoles = SelectedRoles(effect.rolesWithExperience),
                    ),
                )

                is ProfileOnboardingEffect.ShowLocationPreferencesScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.LocationPreferences(
                        position = effect.position,
                        progress = effect.progress,
                        selectedLocations = SelectedLocations(effect.locationPreferences),
                    ),
                )

                is ProfileOnboardingEffect.ShowRightToWorkScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.RightToWork(
                        position = effect.position,
                        progress = effect.progress,
                        rightToWorkOption = effect.rightToWorkOption,
                    ),
                )

                is ProfileOnboardingEffect.ShowMatchesLoadingScreen -> navController.navigateTo(
                    ProfileOnboardingDestination.MatchesLoading(
                        position = effect.position,
                        onboardingFormData = effect.onboardingFormData,
                    ),
                )

                is ProfileOnboardingEffect.ShowError,
                is ProfileOnboardingEffect.ShowLoading,
                -> Unit
            }
        }
    }

    @Composable
    private fun OnboardingProfileGraph(navController: NavHostController, viewModel: OnboardingProfileViewModel) {
        // Loading(0) is an empty placeholder shown until the first effect arrives; because
        // navigateTo pops inclusively, it is removed from the stack on the first real step.
        NavHost(navController, startDestination = ProfileOnboardingDestination.Loading(0)) {
            composable<ProfileOnboardingDestination.Loading> { }

            // Login and account creation launch OAuthActivity without finishing this activity, so
            // returning from it lands back on Welcome. onHome opens NavigationActivity and
            // finishes, leaving onboarding entirely.
            composable<ProfileOnboardingDestination.WelcomeScreen> {
                WelcomeScreen(
                    onLogin = {
                        startActivity(OAuthActivity.start(this@ProfileOnboardingActivity, OAuthFlowType.Login))
                    },
                    onCreateAccount = {
                        startActivity(OAuthActivity.start(this@ProfileOnboardingActivity, OAuthFlowType.CreateAccount))
                    },
                    onHome = {
                        startActivity(Intent(this@ProfileOnboardingActivity, NavigationActivity::class.java))
                        finish()
                    },
                    onComplete = { viewModel.goToNextScreen() },
                )
            }

            // This step only advances; back from here is handled by the BackHandler above, which
            // closes the activity.
            composable<ProfileOnboardingDestination.SettingContextScreen> {
                SettingContextScreen { viewModel.goToNextScreen() }
            }

            // The typeMap tells navigation how to write SelectedRoles into the route and read it
            // back through its serializer. Every destination that carries this type must declare
            // the same mapping, as WorkExperience does below.
            composable<ProfileOnboardingDestination.RoleInterest>(
                typeMap = mapOf(typeOf<SelectedRoles>() to SerializableNavType(SelectedRoles.serializer())),
            ) { backStackEntry ->
                val destination = backStackEntry.toRoute<ProfileOnboardingDestination.RoleInterest>()
                // Roles already chosen come from the map's keys in the route, so returning to this
                // step shows earlier picks. On next, the selection is stored before
                // goToNextScreen, so the next effect can carry it; at most three roles can be
                // picked.
                RoleInterestScreen(
                    onClickNext = { selectedRoles ->
                        viewModel.onRolesSelected(selectedRoles)
                        viewModel.goToNextScreen()
                    },
                    onBackPress = { viewModel.goToPreviousScreen() },
                    industryRoleDatas = destination.selectedRoles.rolesWithExperience.keys.toList(),
                    progress = destination.progress,
                    maxSelection = 3,
                )
            }

            composable<ProfileOnboardingDestination.WorkExperience>(
                typeMap = mapOf(typeOf<SelectedRoles>() to SerializableNavType(SelectedRoles.serializer())),
            ) { backStackEntry ->
                val destination = backStackEntry.toRoute<ProfileOnboardingDestination.WorkExperience>()
                // Choosing an experience level for a role only updates the view model and does not
                // navigate; the step changes only through onClickNext or onBackPress.
                WorkExperienceScreen(
                    onSelectExperience = { industryRole, experienceType ->
                        viewModel.onRoleExperienceSelected(industryRole, experienceType)
                    },
                    onClickNext = {
                        viewModel.goToNextScreen()
                    },
                    onBackPress = { viewModel.goToPreviousScreen() },
                    rolesWithExperience = destination.selectedRoles.rolesWithExperience,
                    progress = destination.progress,
                    isLastStep = false,
                )
            }

            // The route's progress value is passed to the screen as elevation. Saved locations are
            // prefilled from the route, and on next they are stored before advancing, for the same
            // ordering reason as on the role step.
            composable<ProfileOnboardingDestination.LocationPreferences>(
                typeMap = mapOf(typeOf<SelectedLocations>() to SerializableNavType(SelectedLocations.serializer())),
            ) { backStackEntry ->
                val destination = backStackEntry.toRoute<ProfileOnboardingDestination.LocationPreferences>()
                LocationPreferenceScreen(
                    onBackPress = { viewModel.goToPreviousScreen() },
                    onClickNext = { selectedLocations ->
                        viewModel.onLocationsSelected(selectedLocations)
                        viewModel.goToNextScreen()
                    },
                    selectedLocations = destination.selectedLocations.selectedLocations,
                    elevation = destination.progress,
                    showBottomSheet = false,
                )
            }

            // The right-to-work option is a custom serializable type, so it needs its own typeMap
            // entry. The screen is prefilled from the route's option, so a user stepping back sees
            // the earlier answer.
            composable<ProfileOnboardingDestination.RightToWork>(
                typeMap = mapOf(typeOf<RightToWorkOption>() to SerializableNavType(RightToWorkOption.serializer())),
            ) { backStackEntry ->
                val destination = backStackEntry.toRoute<ProfileOnboardingDestination.RightToWork>()
                RightToWorkScreen(
                    onClickNext = { rightToWorkOption ->
                        viewModel.onRightToWorkSelected(rightToWorkOption)
                        viewModel.goToNextScreen()
                    },
                    onBackPress = { viewModel.goToPreviousScreen() },
                    elevationDp = destination.progress,
                    isCountryFranceOrChina = true,
                    prefilledRightToWorkOption = destination.rightToWorkOption,
                )
            }

            // The whole OnboardingFormData is serialized into the route, so this last step gets
            // every answer from its arguments and not from the view model.
            composable<ProfileOnboardingDestination.MatchesLoading>(
                typeMap = mapOf(typeOf<OnboardingFormData>() to SerializableNavType(OnboardingFormData.serializer())),
            ) { backStackEntry ->
                val destination = backStackEntry.toRoute<ProfileOnboardingDestination.MatchesLoading>()
                // On completion this opens NavigationActivity and finishes, so back from there
                // does not return to onboarding.
                MatchesLoadingScreen(
                    formData = destination.onboardingFormData,
                    onOnboardingCompleted = {
                        startActivity(Intent(this@ProfileOnboardingActivity, NavigationActivity::class.java))
                        finish()
                    },
                )
            }
        }
    }

    /**
     * Pops the route given by currentRoute() inclusively before pushing the new destination.
     * Example: on RoleInterest, a ShowWorkExperienceScreen effect removes RoleInterest and then
     * adds WorkExperience, so the stack stays at one entry. Going back is therefore a fresh
     * forward navigation built from the view model's data, not a pop.
     */
    private fun NavController.navigateTo(destination: ProfileOnboardingDestination) = navigate(destination) {
        popUpTo(this@navigateTo.currentRoute()) {
            inclusive = true
        }
    }
}
