package com.dorvodex.android.features.onboarding.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.profile.OnboardingFormSaver
import app.onboarding.profile.OnboardingPageFactory
import app.onboarding.profile.OnboardingStateUseCase
import navigation.OnboardingScreen
import navigation.ScreenOrderFactory
import navigation.ScreenOrderItem
import analytics.AnalyticsHandler
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class OnboardingProfileViewModel(
    private val getProfileOnboardingOrder: OnboardingPageFactory,
    private val saveProfileOnboardingFormData: OnboardingFormSaver,
    private val getOnboardingResumeStatus: OnboardingStateUseCase,
    private val analyticsHandler: AnalyticsHandler,
) : ViewModel() {

    /**
     * Buffered so trySend can hold effects sent before the UI starts collecting; receiveAsFlow
     * hands each effect to one collector only.
     */
    private val effectChannel = Channel<ProfileOnboardingEffect>(Channel.BUFFERED)
    val effects: Flow<ProfileOnboardingEffect> get() = effectChannel.receiveAsFlow()

    private var screenOrder: List<ScreenOrderItem> = emptyList()
    private var currentScreen: OnboardingScreen = OnboardingScreen.WELCOME_SCREEN
    private var formData: OnboardingFormData = OnboardingFormData()

    init {
        // The screen order is built synchronously first, so the launched resume lookup can index
        // into it.
        loadScreenOrder()
        loadResumeState()
    }

    private fun loadResumeState() {
        viewModelScope.launch {
            formData = getOnboardingResumeStatus.fetchOnboardingData()
            // Resume on the screen following the last completed one, if there is one
            currentScreen = formData.lastScreen?.let { lastScreen ->
                val currentIndex = screenOrder.indexOfFirst { it.screen == lastScreen }
                // A last screen that is the final entry, or is absent from the order, restarts at
                // the welcome screen.
                if (currentIndex >= 0 && currentIndex < screenOrder.size - 1) {
                    screenOrder[currentIndex + 1].screen
                } else {
                    OnboardingScreen.WELCOME_SCREEN
                }
            } ?: OnboardingScreen.WELCOME_SCREEN
            sendEffect(currentScreenEffect())
        }
    }

    private fun loadScreenOrder() {
        screenOrder = ScreenOrderFactory.create(getProfileOnboardingOrder.buildPages())
    }

    private fun nextScreen(): OnboardingScreen {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        // If currentScreen is not in the order, index -1 + 1 yields the first entry; on the final
        // entry this index is out of range.
        return screenOrder[currentIndex + 1].screen
    }

    private fun currentScreenEffect(): ProfileOnboardingEffect {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        return when (currentScreen) {
            OnboardingScreen.WELCOME_SCREEN -> {
                ProfileOnboardingEffect.ShowWelcomeScreen(
                    index = currentIndex
                )
            }

            OnboardingScreen.CONTEXT_SETTING -> {
                ProfileOnboardingEffect.ShowSettingContextScreen(
                    index = currentIndex
                )
            }

            OnboardingScreen.ROLE_INTEREST -> {
                ProfileOnboardingEffect.ShowRoleInterestScreen(
                    index = currentIndex,
                    screenProgressStepCount = screenOrder[currentIndex].progress,
                    selectedRolesWithExperience = formData.rolesWithExperience
                )
            }

            OnboardingScreen.WORK_EXPERIENCE -> {
                ProfileOnboardingEffect.ShowWorkExperienceScreen(
                    index = currentIndex,
                    screenProgressStepCount = screenOrder[currentIndex].progress,
                    selectedRoles = formData.rolesWithExperience
                )
            }

            OnboardingScreen.LOCATION_PREFERENCES -> {
                ProfileOnboardingEffect.ShowLocationPreferencesScreen(
                    index = currentIndex,
                    screenProgressStepCount = screenOrder[currentIndex].progress,
                    selectedLocations = formData.locationPreferences
                )
            }

            OnboardingScreen.RIGHT_TO_WORK -> {
                ProfileOnboardingEffect.ShowRightToWorkScreen(
                    index = currentIndex,
                    screenProgressStepCount = screenOrder[currentIndex].progress,
                    rightToWorkOption = formData.rightToWorkOption
                )
            }

            OnboardingScreen.MATCHING_LOADING -> {
                ProfileOnboardingEffect.ShowMatchesLoadingScreen(
                    index = currentIndex,
                    formData = formData
                )
            }
        }
    }

    /**
     * Launched in viewModelScope, so clearing the ViewModel cancels a save still in progress.
     */
    private fun saveFormData() {
        viewModelScope.launch {
            saveProfileOnboardingFormData.saveFormData(formData)
        }
    }

    private fun sendEffect(effect: ProfileOnboardingEffect) {
        effectChannel.trySend(effect)
    }

    fun goToPreviousScreen() {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        val previousScreen = screenOrder.getOrNull(currentIndex - 1)
        // Never steps back onto the welcome screen; at index 0, getOrNull(-1) is null and the
        // elvis return leaves the screen unchanged.
        if (previousScreen?.screen != OnboardingScreen.WELCOME_SCREEN) {
            currentScreen = previousScreen?.screen ?: return
            sendEffect(currentScreenEffect())
        }
    }

    fun onLocationsSelected(selectedLocations: List<Location>) {
        formData.locationPreferences = selectedLocations
    }

    fun goToNextScreen() {
        // Recorded before advancing so a resumed session opens on the screen after this one.
        formData.lastScreen = currentScreen

        if (currentScreen != OnboardingScreen.WELCOME_SCREEN) {
            currentScreen.let { analyticsHandler.trackScreen(it) }
        }

        // Saved while lastScreen still names the screen just completed.
        saveFormData()
        currentScreen = nextScreen()

        sendEffect(currentScreenEffect())
    }

    fun onScreenSelected(index: Int) {
        // Only moves the position; no effect is sent.
        currentScreen = screenOrder[index].screen
    }

    fun onRightToWorkSelected(rightToWorkOption: RightToWorkOption) {
        formData.rightToWorkOption = rightToWorkOption
    }

    fun onRolesSelected(selectedRoles: List<IndustryRoleData>) {
        for (role in selectedRoles) {
            // putIfAbsent keeps the experience already chosen for roles that stay selected.
            formData.rolesWithExperience.putIfAbsent(role, null)
        }
        // Drops deselected roles: with {A: X, B: null} and selection [B, C], the map becomes {B:
        // null, C: null}.
        formData.rolesWithExperience.keys.retainAll(selectedRoles.toSet())
    }

    fun onRoleExperienceSelected(role: IndustryRoleData, workExperience: WorkExperienceType) {
        formData.rolesWithExperience.put(role, workExperience)
    }
}
