/*
 * Builds the profile screen's view state by combining the observed profile stream with industries
 * and roles resolved for the current locale, and manages a single snackbar message. Loading starts
 * in init and is restarted through a retry callback passed to the mapper; each restart cancels the
 * previous collection. The last successful profile is kept, so a later, different profile shows a
 * create/update success snackbar. Resume clicks collect a loader flow and map its loading, error
 * and success results to snackbars, and dismissing any snackbar clears it.
 */
package com.dorvodex.android.features.myprofile.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.R
import app.myprofile.model.Profile
import app.features.FeatureFlag
import featureflags.FeatureManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jobprofile.ui.ProfileViewMapper
import resource.Resource
import snackbar.SnackBarMessage
import app.roles.singletons.ViewStateResource as ProfileState
import profile.data.AddressComponentsLoader
import profile.data.ProfileRolesResolver
import usecase.ObserveProfileUseCase
import java.util.Locale

class ViewProfileViewModel(
    private val observeProfile: ObserveProfileUseCase,
    private val getIndustriesAndRoles: ProfileRolesResolver,
    private val downloadResume: AddressComponentsLoader,
    private val viewProfileMapper: ProfileViewMapper,
    private val featureManager: FeatureManager,
) : ViewModel() {

    /**
     * Compose-observable state that stays Loading until the first combined emission.
     */
    var profileState: ProfileState by mutableStateOf(ProfileState.Loading)
        private set

    /**
     * Holds at most one message: a newer one replaces the current one, and each message's dismiss
     * callback resets it to null.
     */
    private var snackBar: SnackBarMessage? by mutableStateOf(null)

    /**
     * Used only to detect changes; it is null before the first success, so the first load shows no
     * snackbar.
     */
    private var profile: Profile? = null

    private var loadJob: Job? = null

    /**
     * Defaults to the device locale; each new value makes the combine below resolve industries and
     * roles again and re-map the view state.
     */
    private val locale = MutableStateFlow(Locale.getDefault())

    init {
        loadProfile()
    }

    /**
     * An equal locale emits nothing, because a StateFlow ignores values equal to its current one.
     */
    fun setLocale(locale: Locale) {
        this.locale.value = locale
    }

    fun getSnackBarMessage() = snackBar

    private fun onSnackBarMessageDismissed() {
        setSnackBarMessage(null)
    }

    private fun loadProfile() {
        // Cancelling first keeps a single collection alive when the mapper's retry callback calls
        // this again.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // combine waits until both flows have emitted once, then re-runs the block whenever
            // either emits, pairing it with the other's latest value.
            observeProfile().combine(locale.map { getIndustriesAndRoles(it) }) { profileUseCaseResult, industriesAndRolesResult ->
                if (profileUseCaseResult is Resource.ResourceSuccess) {
                    val newProfile = profileUseCaseResult.data
                    // A change to an already loaded profile means it was created or updated
                    if (profile != null && newProfile != null && (profile != newProfile)) {
                        showCreateUpdateSuccess()
                    }
                    profile = newProfile
                }
                // Loading and error results are mapped too, so the state reflects them.
                updateProfileState(
                    viewProfileMapper.toViewState(
                        profileUseCaseResult,
                        ::onViewResumeClicked,
                        ::loadProfile,
                        industriesAndRolesResult,
                        newFields = emptyList(),
                    )
                )
            }.collect()
        }
    }

    /**
     * Each click launches its own collection, so overlapping clicks can interleave their snackbar
     * messages.
     */
    private fun onViewResumeClicked(resume: Profile.Resume) {
        viewModelScope.launch {
            downloadResume.observeAddressComponents(resume).apply {
                collect {
                    when (it) {
                        is Resource.ResourceLoading -> setSnackBarMessage(
                            SnackBarMessage(
                                R.string.profile_view_resume_download_startSoon,
                                snackBarType = SnackBarMessage.SnackBarType.Success,
                                messageDismissed = ::onSnackBarMessageDismissed
                            )
                        )

                        is Resource.ResourceError -> setSnackBarMessage(
                            SnackBarMessage(
                                R.string.profile_view_resume_download_error,
                                snackBarType = SnackBarMessage.SnackBarType.Error,
                                messageDismissed = ::onSnackBarMessageDismissed
                            )
                        )

                        is Resource.ResourceSuccess -> setSnackBarMessage(
                            SnackBarMessage(
                                R.string.profile_view_resume_download_success,
                                snackBarType = SnackBarMessage.SnackBarType.Success,
                                messageDismissed = ::onSnackBarMessageDismissed
                            )
                        )
                    }
                }
            }
        }
    }

    private fun setSnackBarMessage(snackBarMessage: SnackBarMessage?) {
        snackBar = snackBarMessage
    }

    private fun updateProfileState(profileState: ProfileState) {
        this.profileState = profileState
    }

    private fun showCreateUpdateSuccess() {
        setSnackBarMessage(
            SnackBarMessage(
                R.string.profile_view_createUpdate_success,
                snackBarType = SnackBarMessage.SnackBarType.Success,
                messageDismissed = ::onSnackBarMessageDismissed
            )
        )
    }
}
