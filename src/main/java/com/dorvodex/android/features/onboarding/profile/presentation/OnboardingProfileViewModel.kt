/*
 * Drives a step-by-step profile onboarding flow: it builds the ordered screen list, restores saved
 * answers and the resume point, and tells the UI which screen to show by sending one-shot effects
 * through a buffered channel. The public callbacks change the shared formData object and
 * currentScreen. goToNextScreen and goToPreviousScreen move currentScreen along screenOrder and
 * emit a new effect built from both. Each navigation step looks up the current screen's index in
 * screenOrder, so the order must be loaded before any of them run.
 */
package com.dorvodex.android.features.onboarding.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.profile.OnboardingFormSaver
import app.onboarding.profile.OnboardingPageFactory
import app.onboarding.profile.OnboardingStateUseCase
import app.features.OnboardingStep
import navigation.ScreenOrderFactory
import navigation.ScreenOrderItem
import analytics.AnalyticsHandler
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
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
     * The channel is buffered so effects sent before the UI starts collecting are held, not lost.
     * trySend drops an effect only when the buffer is full, and receiveAsFlow hands each effect to
     * a single collector.
     */
    private val effectChannel = Channel<ProfileOnboardingEffect>(Channel.BUFFERED)
    val effects: Flow<ProfileOnboardingEffect> get() = effectChannel.receiveAsFlow()

    private var screenOrder: List<ScreenOrderItem> = emptyList()
    private var currentScreen: OnboardingStep = OnboardingStep.WelcomeScreen
    private var formData: OnboardingFormData = OnboardingFormData()

    /**
     * The order matters: loadResumeState reads screenOrder, which loadScreenOrder fills
     * synchronously first.
     */
    init {
        loadScreenOrder()
        loadResumeState()
    }

    private fun loadResumeState() {
        viewModelScope.launch {
            formData = getOnboardingResumeStatus.fetchOnboardingData()
            // Resume on the screen following the last completed one, if there is one
            currentScreen = formData.lastScreen?.let { lastScreen ->
                val currentIndex = screenOrder.indexOfFirst { it.screen == lastScreen }
                // Example: with order [WelcomeScreen, ContextSetting, RoleInterest] and lastScreen
                // ContextSetting (index 1), this resumes on RoleInterest. A lastScreen that is the
                // final entry, or is not in the list, restarts at WelcomeScreen.
                if (currentIndex >= 0 && currentIndex < screenOrder.size - 1) {
                    screenOrder[currentIndex + 1].screen
                } else {
                    OnboardingStep.WelcomeScreen
                }
            } ?: OnboardingStep.WelcomeScreen
            sendEffect(currentScreenEffect())
        }
    }

    private fun loadScreenOrder() {
        screenOrder = ScreenOrderFactory.create(getProfileOnboardingOrder.buildPages())
    }

    /**
     * Expects currentScreen to have an entry after it in screenOrder. If currentScreen is absent,
     * indexOfFirst gives -1 and the first entry is returned.
     */
    private fun nextScreen(): OnboardingStep {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        return screenOrder[currentIndex + 1].screen
    }

    /**
     * Builds the render effect for currentScreen from its position in screenOrder and the matching
     * part of formData. Only the question screens also carry the step's progress value.
     */
    private fun currentScreenEffect(): ProfileOnboardingEffect {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        return when (currentScreen) {
            OnboardingStep.WelcomeScreen -> {
                ProfileOnboardingEffect.ShowWelcomeScreen(
                    position = currentIndex
                )
            }

            OnboardingStep.ContextSetting -> {
                ProfileOnboardingEffect.ShowSettingContextScreen(
                    position = currentIndex
                )
            }

            OnboardingStep.RoleInterest -> {
                ProfileOnboardingEffect.ShowRoleInterestScreen(
                    position = currentIndex,
                    progress = screenOrder[currentIndex].progress,
                    rolesWithExperience = formData.rolesWithExperience
                )
            }

            OnboardingStep.WorkExperience -> {
                ProfileOnboardingEffect.ShowWorkExperienceScreen(
                    position = currentIndex,
                    progress = screenOrder[currentIndex].progress,
                    rolesWithExperience = formData.rolesWithExperience
                )
            }

            OnboardingStep.LocationPreferences -> {
                ProfileOnboardingEffect.ShowLocationPreferencesScreen(
                    position = currentIndex,
                    progress = screenOrder[currentIndex].progress,
                    locationPreferences = formData.locationPreferences
                )
            }

            OnboardingStep.RightToWork -> {
                ProfileOnboardingEffect.ShowRightToWorkScreen(
                    position = currentIndex,
                    progress = screenOrder[currentIndex].progress,
                    rightToWorkOption = formData.rightToWorkOption
                )
            }

            OnboardingStep.MatchingLoading -> {
                ProfileOnboardingEffect.ShowMatchesLoadingScreen(
                    position = currentIndex,
                    onboardingFormData = formData
                )
            }
        }
    }

    private fun saveFormData() {
        viewModelScope.launch {
            saveProfileOnboardingFormData.saveFormData(formData)
        }
    }

    private fun sendEffect(effect: ProfileOnboardingEffect) {
        effectChannel.trySend(effect)
    }

    /**
     * Never steps back onto WelcomeScreen. On the first entry getOrNull(-1) is null, the condition
     * still passes, and the elvis return leaves the state unchanged.
     */
    fun goToPreviousScreen() {
        val currentIndex = screenOrder.indexOfFirst { it.screen == currentScreen }
        val previousScreen = screenOrder.getOrNull(currentIndex - 1)
        if (previousScreen?.screen != OnboardingStep.WelcomeScreen) {
            currentScreen = previousScreen?.screen ?: return
            sendEffect(currentScreenEffect())
        }
    }

    fun onLocationsSelected(selectedLocations: List<AwsLocationInfo>) {
        formData.locationPreferences = selectedLocations
    }

    /**
     * lastScreen is stored before advancing so a later loadResumeState reopens on the screen after
     * this one. Every screen except WelcomeScreen is tracked as it is left, and the save runs in
     * its own coroutine.
     */
    fun goToNextScreen() {
        formData.lastScreen = currentScreen

        if (currentScreen != OnboardingStep.WelcomeScreen) {
            currentScreen.let { analyticsHandler.trackScreen(it) }
        }

        saveFormData()
        currentScreen = nextScreen()

        sendEffect(currentScreenEffect())
    }

    /**
     * Only updates currentScreen; no effect is sent.
     */
    fun onScreenSelected(index: Int) {
        currentScreen = screenOrder[index].screen
    }

    fun onRightToWorkSelected(rightToWorkOption: RightToWorkOption) {
        formData.rightToWorkOption = rightToWorkOption
    }

    /**
     * Keeps the experience already chosen for roles that stay selected, adds new roles with null,
     * and drops the rest through the live key set. Example: {A: X, B: Y} with selection [B, C]
     * becomes {B: Y, C: null}.
     */
    fun onRolesSelected(selectedRoles: List<IndustryRoleData>) {
        for (role in selectedRoles) {
            formData.rolesWithExperience.putIfAbsent(role, null)
        }
        formData.rolesWithExperience.keys.retainAll(selectedRoles.toSet())
    }

    fun onRoleExperienceSelected(role: IndustryRoleData, workExperience: WorkExperienceType) {
        // Overwrites any earlier experience for the role, or adds the role if it is not yet in the
        // map.
        formData.rolesWithExperience.put(role, workExperience)
    }
}
