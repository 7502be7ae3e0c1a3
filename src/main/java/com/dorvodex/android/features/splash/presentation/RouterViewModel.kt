/*
 * Runs the splash screen's launch route as a chain of steps: start-up network work, country
 * confirmation, GDPR and PDPA consent, a branch-link gate, a deep-link gate, onboarding, then
 * navigation. dispatchStep takes the step just finished and runs the next one. Steps that need the
 * user emit a NavigationEvent and wait for a UI callback such as onGdprAccepted to dispatch again.
 * Events go into one shared flow, which effects maps to RouterEffect values. Each gate goes on
 * only once a step marks it ready and an outside report marks it handled, in either order.
 */
package com.dorvodex.android.features.splash.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.Country
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import routing.BranchState
import routing.DeepLinkState
import routing.FetchRemoteConfigUseCase
import countrydetection.CountryDetectionUseCase
import monitoring.DatadogInitializer
import geolocation.CountryResult
import app.features.FeatureFlag
import featureflags.FeatureManager
import account.ChangeCountryUseCase
import user.UserRepository
import preferences.AppPreferences
import app.navigation2.BranchDeeplinkHandler
import com.dorvodex.android.features.versioncheck.data.network.BootstrapService
import com.dorvodex.android.features.versioncheck.data.network.mapper.ApiConfigMapper
import domain.VersionSupportStatus

class RouterViewModel(
    private val fetchRemoteConfigUseCase: FetchRemoteConfigUseCase,
    private val countryDetectionUseCase: CountryDetectionUseCase,
    private val changeCountry: ChangeCountryUseCase,
    private val datadogInitializer: DatadogInitializer,
    private val userRepository: UserRepository,
    private val appPreferences: AppPreferences,
    private val featureManager: FeatureManager,
    private val bootstrapService: BootstrapService,
    private val apiConfigMapper: ApiConfigMapper
) : ViewModel(), BranchDeeplinkHandler.DeeplinkCallback {

    /**
     * Each value names the stage that has just finished; dispatchStep maps it to the stage to run
     * next, and Home maps to nothing.
     */
    enum class RouterStep {
        Initial,
        DetectUserCountry,
        GDPR,
        PDPA,
        Branch,
        DeepLink,
        Onboarding,
        Home
    }

    /**
     * No replay and one extra slot with DROP_OLDEST, so tryEmit never fails; if a collector lags,
     * a second event pushes out the older unread one.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // State variables
    private var branchState = BranchState(false, false)
    /**
     * Deep-link gate; like branchState, both flags start false and each turns true once, and the
     * gate opens when the second one arrives.
     */
    private var deepLinkState = DeepLinkState(false, false)
    /**
     * Set only by the first branch report; when non-null, proceedAfterBranch sends the link
     * instead of continuing the route.
     */
    private var pendingBranchUri: Uri? = null
    /**
     * Latest value from setDeepLinkFlow, read when the deep-link gate opens.
     */
    private var deepLinkFlow: Boolean = false
    /**
     * Holds the start-up work so that a rerun of the Initial step cancels the old run first.
     */
    private var networkJob: Job? = null

    init {
        // Each start of the route is a session of the app (the rating prompt counts them).
        appPreferences.incrementTotalSessionCount()
        // Started from init, so the network work begins as soon as the ViewModel is created.
        viewModelScope.launch {
            dispatchStep(RouterStep.Initial)
        }
    }

    // Public API
    fun getNavigationEvents(): MutableSharedFlow<NavigationEvent> = navigationEvents

    var uiState: RouterUiState by mutableStateOf(RouterUiState.Loading)
        private set

    /**
     * Each collector gets its own mapping of the shared events; nothing here is cached.
     */
    val effects: Flow<RouterEffect> = navigationEvents.map { event ->
        when (event) {
            is NavigationEvent.CountrySelection ->
                RouterEffect.ShowCountryConfirmation(listOf(event.selected, event.detected), event.selected)
            NavigationEvent.Gdpr -> RouterEffect.ShowGdpr
            NavigationEvent.Pdpa -> RouterEffect.ShowPdpa
            is NavigationEvent.Branch -> RouterEffect.OpenUrl(event.uri)
            // The pending link rides on the launch intent, so the intent itself goes on.
            NavigationEvent.Home -> RouterEffect.OpenNavigationWithIntent
            // The activity opens the profile onboarding, or home, whose OnBoardingManager starts onboarding.
            NavigationEvent.Onboarding -> RouterEffect.OpenNavigation
            // Idle is only sent once onboarding is done and both link gates have let the route
            // through.
            NavigationEvent.Idle -> RouterEffect.OpenNavigationActivity
            NavigationEvent.ForceUpdate -> RouterEffect.OpenForceUpdate
        }
    }

    fun setHasPendingLink(hasPendingLink: Boolean) = setDeepLinkFlow(hasPendingLink)

    /**
     * Link handler callbacks feed the same branch gate as direct calls.
     */
    override fun onDeepLink(uri: Uri) = onBranchLinkReceived(uri)

    override fun onNoDeepLink() = onNoBranchLink()

    // MARK: - Public Methods for ViewModel Actions
    fun onBranchLinkReceived(uri: Uri) {
        // Only the first report counts: a link that comes after the 3 s timer has already marked
        // the gate handled is dropped, and so is any second link.
        if (branchState.handled) return
        
        pendingBranchUri = uri
        updateBranchState(branchState.copy(handled = true))
    }
    
    fun onNoBranchLink() {
        if (branchState.handled) return
        
        updateBranchState(branchState.copy(handled = true))
    }
    
    fun setDeepLinkFlow(isDeepLinkFlow: Boolean) {
        // Stored before the handled check, so a later report still updates the value that
        // proceedAfterDeepLink reads if the gate opens afterwards.
        deepLinkFlow = isDeepLinkFlow
        // Every onResume reports; only the first report sets handled, so the gate passes once.
        if (deepLinkState.handled) return
        updateDeepLinkState(deepLinkState.copy(handled = true))
    }
    
    /**
     * Also reached from executeGdpr when consent is already stored; Datadog is initialized before
     * the next step runs.
     */
    fun onGdprAccepted() {
        appPreferences.setGdprAccepted(true)
        viewModelScope.launch {
            // Step 1: Initialize Datadog
            datadogInitializer.initialize()

            // Step 2: Continue
            dispatchStep(RouterStep.GDPR)
        }
    }

    fun onKeepSelectedCountryClicked() {
        appPreferences.setCountryDialogShown(true)
        viewModelScope.launch {
            dispatchStep(RouterStep.DetectUserCountry)
        }
    }


    fun onUseDetectedCountryClicked(detectedCountry: Country) {
        // Step 1: Don't show this dialog again.
        appPreferences.setCountryDialogShown(true)

        // Step 2: Set the detected country as active.
        viewModelScope.launch {
            // The country change completes before the route goes on to the GDPR step.
            changeCountry.execute(detectedCountry)

            // Step 3: Continue
            dispatchStep(RouterStep.DetectUserCountry)
        }
    }
    
    fun onPdpaAccepted() {
        appPreferences.setPdpaAccepted(true)
        viewModelScope.launch {
            // Step 1: Initialize Datadog
            datadogInitializer.initialize()

            // Step 2: Continue
            dispatchStep(RouterStep.PDPA)
        }
    }

    /**
     * Example: after PDPA consent, dispatchStep(PDPA) calls setBranchReady, which proceeds only if
     * a branch report has also come in.
     */
    suspend fun dispatchStep(step: RouterStep) {
        when (step) {
            RouterStep.Initial -> executeNetworkOperationsWithTimeout()
            RouterStep.DetectUserCountry -> executeGdpr()
            RouterStep.GDPR -> executePdpa()
            RouterStep.PDPA -> setBranchReady()
            RouterStep.Branch -> setDeepLinkReady()
            RouterStep.DeepLink -> executeOnboardingStep()
            RouterStep.Onboarding -> emitIdleEvent()
            else -> {}
        }
    }

    /**
     * Example: the link callback at 1 s sets handled and PDPA finishes at 4 s and sets ready, so
     * proceedAfterBranch runs at 4 s; in the reverse order it runs when the report arrives.
     */
    private fun updateBranchState(newState: BranchState) {
        branchState = newState
        if (branchState.handled && branchState.ready) {
            proceedAfterBranch()
        }
    }

    private fun updateDeepLinkState(newState: DeepLinkState) {
        deepLinkState = newState
        if (deepLinkState.handled && deepLinkState.ready) {
            proceedAfterDeepLink()
        }
    }

    private fun setBranchReady() {
        updateBranchState(branchState.copy(ready = true))
    }

    private fun setDeepLinkReady() {
        updateDeepLinkState(deepLinkState.copy(ready = true))
    }

    /**
     * A pending link ends the route here: the Branch event is sent and no later step runs, so the
     * deep-link gate is never made ready.
     */
    private fun proceedAfterBranch() {
        pendingBranchUri?.let { uri ->
            appPreferences.setLaunchedFromLink(true)
            navigationEvents.tryEmit(NavigationEvent.Branch(uri))
            return
        }
        // Launched because the gate update is not a suspend function.
        viewModelScope.launch { dispatchStep(RouterStep.Branch) }
    }


    /**
     * A deep-link flow goes straight to Home, skipping onboarding and the Idle event.
     */
    private fun proceedAfterDeepLink() {
        if (deepLinkFlow) {
            appPreferences.setLaunchedFromLink(true)
            navigationEvents.tryEmit(NavigationEvent.Home)
            return
        }
        viewModelScope.launch { dispatchStep(RouterStep.DeepLink) }
    }


    private fun emitIdleEvent() {
        navigationEvents.tryEmit(NavigationEvent.Idle)
    }

    private suspend fun executeGdpr() {

        // onGdprAccepted launches its own coroutine, so this returns before Datadog starts and
        // before the next step runs.
        if (appPreferences.isGdprAccepted()) {
            onGdprAccepted()
            return
        }


        // A stored request to show the dialog wins over the remote flag.
        if (appPreferences.shouldShowGdpr()) {
            navigationEvents.tryEmit(NavigationEvent.Gdpr)
            return
        }

        // With the flag off, the dialog is skipped, but Datadog is still initialized, just as
        // after consent.
        val shouldShow = featureManager.isEnabled(FeatureFlag.FORCE_SHOW_GDPR)

        if (!shouldShow) {
            datadogInitializer.initialize()
            dispatchStep(RouterStep.GDPR)
            return
        }

        // If not, show GDPR UI.
        navigationEvents.tryEmit(NavigationEvent.Gdpr)
    }

    private suspend fun executePdpa() {
        // Same order as GDPR, except that a user whose country is TH sees the dialog whatever the
        // flag says, unless consent is already stored.
        if (appPreferences.isPdpaAccepted()) {
            onPdpaAccepted()
            return
        }

        if (userRepository.getCountry() == Country.TH) {
            // Thailand requires PDPA, skip if already accepted at first launch.
            // Country's PDPA cannot be disabled with Remote Config.
            navigationEvents.tryEmit(NavigationEvent.Pdpa)
            return
        }

        val shouldShow = featureManager.isEnabled(FeatureFlag.FORCE_SHOW_PDPA)

        if (!shouldShow) {
            datadogInitializer.initialize()
            dispatchStep(RouterStep.PDPA)
            return
        }

        navigationEvents.tryEmit(NavigationEvent.Pdpa)
    }

    /** Whether the onboarding step opens the profile onboarding (remote config); set before it is sent. */
    var showsProfileOnboarding: Boolean = false
        private set

    private suspend fun executeOnboardingStep() {
        // With onboarding done, the route goes straight to the Idle event.
        if (appPreferences.isOnboardingCompleted()) {
            dispatchStep(RouterStep.Onboarding)
        } else {
            // Written before the emit so the screen reads the current flag when it handles the
            // Onboarding effect.
            showsProfileOnboarding = featureManager.isEnabled(FeatureFlag.PROFILE_ONBOARDING)
            navigationEvents.tryEmit(NavigationEvent.Onboarding)
        }
    }

    private suspend fun executeNetworkOperationsWithTimeout() {
        // Cancelling the old job also cancels its children, including a running timer.
        networkJob?.cancel()

        networkJob = viewModelScope.launch {

            // Remote config, country detection and the version check run at the same time, and the
            // route waits for all three.
            val fetchRemoteConfig = launch {
                fetchRemoteConfigUseCase.execute()
            }
            
            val detectCountry = async { countryDetectionUseCase.execute() }

            // A failed check (no network, an unknown status) lets the route go on.
            val versionStatus = async {
                runCatching { apiConfigMapper.mapToDomain(bootstrapService.checkVersion()) }.getOrNull()
            }

            // Runs alongside the others; if no link has arrived within 3 s, it marks the branch
            // gate handled so the route is not held up.
            launch {
                // By adding a condition to check for Branch, we can prevent multiple executions of the proceed logic.
                delay(3000L)
                if (pendingBranchUri == null) {
                    onNoBranchLink()
                }
            }

            // --- Wait for the main operations to finish ---
            // Now, we wait only for the essential tasks to complete. The timer is running separately.
            fetchRemoteConfig.join()
            // ForceUpdate is decided only after remote config and detection finish: with 1 s, 2 s
            // and 0.5 s, the screen opens at 2 s.
            val countryResult = detectCountry.await()
            // A version the server no longer supports ends the route on the force update screen.
            if (versionStatus.await() == VersionSupportStatus.NOT_SUPPORTED) {
                navigationEvents.tryEmit(NavigationEvent.ForceUpdate)
                // The timer child still runs and may mark the branch gate handled, but no step on
                // this path makes the gate ready.
                return@launch
            }

            // --- Handle the results as they become available ---
            handleCountryResult(countryResult)
        }
    }

    /**
     * A detected country pauses the route until the user answers the confirmation; no result goes
     * straight on to the GDPR step.
     */
    private suspend fun handleCountryResult(countryResult: CountryResult) {
        when (countryResult) {
            is CountryResult.DetectedCountryResult -> {
                navigationEvents.tryEmit(
                    NavigationEvent.CountrySelection(
                        userRepository.getCountry(),
                        countryResult.country
                    )
                )
            }

            CountryResult.NoCountryResult -> {
                dispatchStep(RouterStep.DetectUserCountry)
            }
        }
    }
}
