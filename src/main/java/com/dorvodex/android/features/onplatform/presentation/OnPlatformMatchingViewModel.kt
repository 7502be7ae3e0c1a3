/*
 * Drives the on-platform job matches screen: it watches the signed-in user and their profile
 * state, loads the profile, and publishes a screen state that is one of loading, signed-out, no
 * profile, error or matches. The matches state carries a paged job flow, combined with a per-job
 * "apply in progress" map and job engagement updates. Clicks become one-shot events on a buffered
 * channel read through uiEvents. Snackbars go through a second channel that clears the current
 * message before showing the next. One-click apply first reloads the profile, checks it is
 * complete, then submits the application and reports each step to analytics.
 */
package com.dorvodex.android.features.onplatform.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import analytics.jobmatch.JobAnalyticsTracker
import analytics.jobmatch.MatchJobViewAttributes as Impression
import analytics.ImpressionsListener
import com.dorvodex.android.R
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePages
import jobapply.SubmitApplication
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mapper.ViewStateMapper
import matching.GetOnPlatformMatchingJobs
import profile.GetProfileUseCase
import profile.IsProfileCompleteUseCase
import profile.data.ProfileRepository
import app.myprofile.model.Profile
import app.myprofile.model.ProfileState
import resource.Resource
import savejob.UpdateJobSaved
import snackbar.SnackBarMessage
import user.UserRepository
import viewstate.ViewState
import ui.jobs.ErrorMapper

/**
 * The view model passes itself to the mappers and view states, so it is also the impressions
 * listener for the rendered list.
 */
class OnPlatformMatchingViewModel(
    private val userRepository: UserRepository,
    private val getProfileUseCase: GetProfileUseCase,
    private val jobContentStore: JobListingCache,
    private val userParamStore: JobEngagementCache,
    private val getOnPlatformMatchingJobs: GetOnPlatformMatchingJobs,
    private val isProfileCompleteUseCase: IsProfileCompleteUseCase,
    private val submitApplication: SubmitApplication,
    private val viewStateMapper: ViewStateMapper,
    private val updateJobSaved: UpdateJobSaved,
    private val analyticsHandler: JobAnalyticsTracker,
    private val errorViewStateMapper: ErrorMapper,
    private val profileRepository: ProfileRepository,
) : ViewModel(), ImpressionsListener {

    /**
     * With a buffered channel, trySend from click handlers never suspends; if the buffer is full,
     * trySend fails and the event is dropped. receiveAsFlow hands each event to only one
     * collector.
     */
    private val events = Channel<OnPlatformEvent>(Channel.BUFFERED)

    /**
     * Compose state, so composables that read viewState recompose whenever setViewState stores a
     * new value.
     */
    private val viewStateHolder = mutableStateOf<ViewState>(ViewState.Loading)

    /**
     * Job id mapped to true while that job's application is loading, e.g. {"42" to true}; the
     * entry is removed once the request succeeds or fails. Passed to mapJobs as hiddenMap.
     */
    private val searchResults = MutableStateFlow(emptyMap<String, Boolean>())

    /**
     * Changed alongside the view state and passed to every analytics call, so events carry the
     * screen shown at that moment.
     */
    var screen: Screen = Screen.OPMUnauthenticated
        private set

    /**
     * combine emits only after all three sources have emitted once. Each new user id or profile
     * state rebuilds the paging flow, and flatMapLatest cancels the old one.
     */
    private val eventFlow = combine(
        userRepository.observeUserId().flatMapLatest { userId ->
            profileRepository.profileStateFlow.flatMapLatest {
                // With no user id the paging side is an empty flow, so eventFlow emits nothing for
                // a signed-out user. cachedIn keeps loaded pages in viewModelScope for later
                // collectors.
                userId?.let { getOnPlatformMatchingJobs(it).cachedIn(viewModelScope) } ?: emptyFlow()
            }
        },
        searchResults,
        // the extra null lets combine start before any user param change arrives
        merge(userParamStore.updateFlow, flowOf(null)),
    ) { paging, hiddenMap, _ ->
        viewStateMapper.mapJobs(this, paging, hiddenMap)
    }

    /**
     * Message currently shown; null hides the snackbar.
     */
    private val snackBarHolder = mutableStateOf<SnackBarMessage?>(null)

    /**
     * Default rendezvous channel: send suspends until the collector in init takes the message,
     * which is why the show methods launch a coroutine.
     */
    private val snackBarChannel = Channel<SnackBarMessage>()

    val viewState: ViewState get() = viewStateHolder.value

    val snackBarMessage: SnackBarMessage? get() = snackBarHolder.value

    fun uiEvents(): Flow<OnPlatformEvent> = events.receiveAsFlow()

    /**
     * Three collectors start together and last as long as viewModelScope: user changes, snackbar
     * queue and profile state changes.
     */
    init {
        viewModelScope.launch {
            userRepository.observeUserId().collect {
                // Login is read from the repository rather than from the emitted id, which is used
                // only as the trigger.
                if (userRepository.isUserLoggedIn()) {
                    getProfile()
                } else {
                    screen = Screen.OPMUnauthenticated
                    setViewState(
                        viewStateMapper.mapUnauthenticated(this@OnPlatformMatchingViewModel),
                    )
                }
            }
        }

        viewModelScope.launch {
            // cleared first so that the same message can be shown again
            snackBarChannel.consumeAsFlow().collectLatest {
                setSnackBar(null)
                // The short gap lets the UI observe null before the new message. collectLatest
                // cancels a pending delay when another message arrives, so only the newest is
                // shown.
                delay(50L)
                setSnackBar(it)
            }
        }
        viewModelScope.launch {
            profileRepository.profileStateFlow.collectLatest {
                // Every settled profile state starts another getProfile call. The state not yet
                // known is skipped.
                if (it !is ProfileState.Unknown) {
                    getProfile()
                }
            }
        }
    }

    /**
     * Refresh action for the error state: shows loading at once, before the profile request emits
     * anything.
     */
    private fun reloadProfile() {
        setViewState(ViewState.Loading)
        getProfile()
    }

    private fun setSnackBar(snack: SnackBarMessage?) {
        snackBarHolder.value = snack
    }

    private fun setViewState(viewState: ViewState) {
        viewStateHolder.value = viewState
    }

    private fun showErrorMessage() {
        viewModelScope.launch {
            snackBarChannel.send(
                SnackBarMessage(
                    message = R.string.profile_createEdit_createUpdate_error,
                    snackBarType = SnackBarMessage.SnackBarType.Error,
                    messageDismissed = { setSnackBar(null) },
                ),
            )
        }
    }

    private fun showSuccessMessage() {
        viewModelScope.launch {
            snackBarChannel.send(
                SnackBarMessage(
                    message = R.string.profile_apply_oneClickApply_success,
                    snackBarType = SnackBarMessage.SnackBarType.Success,
                    messageDismissed = { setSnackBar(null) },
                ),
            )
        }
    }

    /**
     * A missing or incomplete profile sends ProfileIncomplete with the job id instead of applying;
     * only a complete profile reaches submission.
     */
    private fun handleProfileForApply(
        profile: Profile?,
        jobId: String,
        params: JobTrackingParams,
    ) {
        when {
            profile == null -> events.trySend(OnPlatformEvent.ProfileIncomplete(jobId = jobId))
            isProfileCompleteUseCase(profile).not() -> events.trySend(
                OnPlatformEvent.ProfileIncomplete(
                    jobId = jobId,
                ),
            )

            else -> executeProfileApply(jobId, params)
        }
    }

    /**
     * The submit event goes to analytics before the request starts; the success event is tracked
     * only after the request succeeds.
     */
    private fun executeProfileApply(jobId: String, params: JobTrackingParams) {
        val job = createJob(jobId)
        analyticsHandler.submitApply(job, screen)
        viewModelScope.launch {
            submitApplication(
                jobId = jobId,
                siteId = userRepository.siteId,
                sourcePage = SourcePages.OnPlatformMatches,
            ).collect { response: Resource<String> ->
                when (response) {
                    is Resource.ResourceSuccess -> {
                        analyticsHandler.trackApplySucceeded(
                            jobId = jobId,
                            jobTrackingParams = params,
                        )
                        showSuccessMessage()
                        // Removing the id on success or error clears the job's in-progress mark
                        // and, through combine, remaps the job list.
                        searchResults.value = searchResults.value.minus(jobId)
                    }

                    is Resource.ResourceError -> {
                        showErrorMessage()
                        searchResults.value = searchResults.value.minus(jobId)
                    }

                    is Resource.ResourceLoading -> {
                        // Marks the job as applying while the request is loading.
                        searchResults.value = searchResults.value.plus(jobId to true)
                    }
                }
            }
        }
    }

    /**
     * Reads both caches synchronously, so the Job is a snapshot from the time of the call.
     */
    private fun createJob(jobId: String): Job =
        Job(
            content = jobContentStore.getListing(jobId),
            userParam = userParamStore.getEngagement(jobId),
        )

    /**
     * The screen depends on profile completeness. Every call hands the same eventFlow to a new
     * Matches state, together with the create-profile and search callbacks.
     */
    private fun onProfileLoaded(profile: Profile) {
        val isComplete = isProfileCompleteUseCase(profile)
        screen = if (isComplete) {
            Screen.OPMMatches
        } else {
            Screen.OPMMatchesIncompleteProfile
        }

        val pagingData = eventFlow
        setViewState(
            ViewState.Matches(
                isComplete,
                pagingData,
                this,
                ::onCreateProfileClick,
                ::onSearchClicked,
            ),
        )
    }

    /**
     * Each call starts a new collection. Calls from the user and profile-state collectors can
     * overlap, and whichever emits last decides the view state.
     */
    fun getProfile() {
        viewModelScope.launch {
            getProfileUseCase.execute().collect {
                when (it) {
                    is Resource.ResourceSuccess -> {
                        val profile: Profile? = it.data
                        when {
                            profile == null -> {
                                screen = Screen.OPMNoProfile
                                setViewState(
                                    viewStateMapper.mapNoProfile(this@OnPlatformMatchingViewModel),
                                )
                            }

                            else -> onProfileLoaded(profile)
                        }
                    }

                    is Resource.ResourceError -> {
                        screen = Screen.OPMError
                        setViewState(ViewState.Error(mapError(it.error)))
                    }

                    is Resource.ResourceLoading -> setViewState(ViewState.Loading)
                }
            }
        }
    }

    /**
     * Fetches the profile again rather than using the one on screen. Loading emissions are
     * ignored, and an error only shows the snackbar.
     */
    fun onApplyJob(jobId: String, trackingParams: JobTrackingParams) {
        val job = createJob(jobId)
        analyticsHandler.startApply(job, trackingParams, screen)
        viewModelScope.launch {
            getProfileUseCase.execute().collect { response: Resource<Profile?> ->
                when (response) {
                    is Resource.ResourceSuccess -> {
                        handleProfileForApply(
                            profile = response.data,
                            jobId = jobId,
                            params = trackingParams,
                        )
                    }

                    is Resource.ResourceError -> showErrorMessage()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Sends a navigation event to the apply screen instead of submitting directly. Title and cover
     * letter come from the cached listing, location is the site id, and salary is always null.
     */
    fun onApplyClicked(jobId: String, trackingParams: JobTrackingParams) {
        val job = createJob(jobId)
        analyticsHandler.trackJobClick(job, trackingParams, screen)
        events.trySend(
            OnPlatformEvent.NavigateToApply(
                jobId = jobId,
                title = job.content.title,
                location = userRepository.siteId,
                coverLetter = job.content.coverLetter,
                salary = null,
                trackingParams = trackingParams,
            ),
        )
    }

    fun onCreateProfileClick() {
        events.trySend(OnPlatformEvent.ProfileIncomplete())
    }

    /**
     * Retry on the resulting error state calls reloadProfile, and no not-found action is provided.
     */
    fun mapError(throwable: Throwable) =
        errorViewStateMapper.toErrorState(
            cause = throwable.mapToErrorType(),
            refreshAction = { reloadProfile() },
            notFoundAction = null,
        )

    fun onSaveClicked(jobId: String) = onToggleSaveJob(jobId)

    fun onJobClicked(job: Job, trackingParams: JobTrackingParams?) {
        events.trySend(OnPlatformEvent.OpenJob(job, trackingParams))
    }

    fun onSignUpClicked() {
        events.trySend(OnPlatformEvent.SignUp)
    }

    fun onSignInClicked() {
        events.trySend(OnPlatformEvent.SignIn)
    }

    fun onSearchClicked() {
        events.trySend(OnPlatformEvent.Search)
    }

    fun onRetryClicked() {
        events.trySend(OnPlatformEvent.Retry)
    }

    fun onDismissClicked() {
        events.trySend(OnPlatformEvent.Dismiss)
    }

    /**
     * The new saved flag is the inverse of the cached flag at the time of the click, e.g. cached
     * false sends true.
     */
    fun onToggleSaveJob(jobId: String) {
        val job = createJob(jobId)
        viewModelScope.launch {
            val isSaved = !job.userParam.isSaved
            updateJobSaved(
                jobId,
                userRepository.siteId,
                "",
                isSaved,
            ).collect {
                when (it) {
                    is Resource.ResourceSuccess -> {
                        // The job snapshot still holds the old flag, so the save is tracked only
                        // when an unsaved job becomes saved, never when one is unsaved.
                        when {
                            job.userParam.isSaved.not() -> {
                                analyticsHandler.trackSaveJob(job, screen)
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Passes list id, impressions and page number to analytics unchanged.
     */
    override fun dispatchImpressions(listId: Long, impressions: List<Impression>, paging: Int) {
        analyticsHandler.trackImpressions(listId, impressions, paging)
    }
}
