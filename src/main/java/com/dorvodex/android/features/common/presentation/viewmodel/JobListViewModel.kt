/*
 * Keeps a list of jobs with matching per-position search params and tracking params, and maps them
 * through a feature-flag-chosen mapper into Compose state that the UI reads. The list comes in
 * through loadJobs, which must run before the other calls because it sets the lateinit fields.
 * Saving and applying need a signed-in user: if there is none, the action is parked, an
 * AuthRequired event is emitted, and the action runs once a non-null user id is observed.
 * Navigation and profile prompts leave through eventFlow. Snackbars pass through a channel that
 * clears the state before setting each new message.
 */
package com.dorvodex.android.features.common.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apply.ApplyTracker
import com.dorvodex.android.R
import com.dorvodex.android.analytics.impression.JobListImpressionDispatcher
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.UserEngagementState
import app.auth.RequestAuthInterimEvent.AuthReason as AuthAction
import dh.JobItemMapper
import searchanalytics.ImpressionAttribute
import gm.JobDetailArgs
import snackbar.SnackBarMessage
import ih.JobListItem
import savejob.UpdateJobSaved
import profile.GetProfileUseCase as GetProfile
import profile.IsProfileCompleteUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.myprofile.model.Profile
import app.features.FeatureFlag
import featureflags.FeatureManager
import si.SyncJobs
import vi.JobItem
import wf.MapperFactory
import resource.Resource
import xg.UserParamStore
import user.UserRepository
import apply.tracking.ApplyEventTracker
import com.dorvodex.android.features.common.domain.model.SearchParams
import jobapply.SubmitApplication

class JobListViewModel(
    private val analyticsHandler: ApplyTracker,
    private val updateJobSaved: UpdateJobSaved,
    private val syncJobs: SyncJobs,
    private val getProfile: GetProfile,
    private val isProfileCompleteUseCase: IsProfileCompleteUseCase,
    private val submitApplication: SubmitApplication,
    private val userParamStore: UserParamStore,
    private val userRepository: UserRepository,
    private val featureManager: FeatureManager,
    private val mapperFactory: MapperFactory,
    private val profileApplyAnalyticsHandler: ApplyEventTracker,
) : ViewModel(), JobListImpressionDispatcher {

    /**
     * Set only in loadJobs, so reading them earlier throws UninitializedPropertyAccessException;
     * searchParams and jobTrackingParams line up with jobs, so index i in each belongs to jobs[i].
     */
    private lateinit var searchParams: List<SearchParams>
    private lateinit var sourcePage: SourcePage
    private lateinit var screen: Screen
    private lateinit var jobTrackingParams: List<JobTrackingParams>

    /**
     * With replay 0, an event emitted while nothing collects is lost; with one extra slot and
     * DROP_OLDEST, tryEmit never fails, and a newer event replaces an unread buffered one.
     */
    val eventFlow = MutableSharedFlow<JobListEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Always replaced with a new list rather than changed in place, then pushed to the UI through
     * updateJobItems.
     */
    var jobs = emptyList<Job>()
        private set

    /**
     * Backed by Compose state, so composables reading errorMessage recompose when it changes.
     */
    private val errorMessageState: MutableState<SnackBarMessage?> = mutableStateOf(null)
    val errorMessage: SnackBarMessage?
        get() = errorMessageState.value

    private val jobItemsState: MutableState<List<JobItem>> = mutableStateOf(emptyList())
    val jobItems: List<JobItem>
        get() = jobItemsState.value

    /**
     * Holds one deferred action; a second unauthenticated request overwrites the first.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * runBlocking blocks the constructing thread until the flag check returns; the flag is read
     * once, so the mapper stays the same for this ViewModel's lifetime.
     */
    private val jobItemMapper: JobItemMapper = mapperFactory.create(runBlocking {
        featureManager.isEnabled(FeatureFlag.ONE_CLICK_APPLY)
    })

    /**
     * A rendezvous channel: send suspends until the collector below takes the message, which is
     * why the show methods send from a launched coroutine.
     */
    private val messages = Channel<SnackBarMessage>()

    init {
        // Each emission of user params re-syncs the current jobs and rebuilds the items; before
        // loadJobs, jobs is still the empty list.
        viewModelScope.launch {
            userParamStore.observe().collect {
                jobs = syncJobs.sync(jobs)
                updateJobItems()
            }
        }

        // filterNotNull ignores signed-out values and distinctUntilChanged skips repeats of the
        // same id, so a pending action runs when a user id newly appears.
        viewModelScope.launch {
            userRepository.observeUserId()
                .filterNotNull()
                .distinctUntilChanged()
                .collect {
                    invokePendingAction()
                }
        }

        viewModelScope.launch {
            // collectLatest cancels the 50 ms wait when a newer message arrives, so only the
            // latest is shown; the null step gives the UI a change to see between two messages.
            messages.receiveAsFlow().collectLatest {
                setMessage(null)
                delay(50)
                setMessage(it)
            }
        }
    }

    /**
     * The mapper gets the whole ViewModel and builds the items from its state.
     */
    private fun updateJobItems() {
        setJobItems(
            jobItemMapper.map(this)
        )
    }

    private fun setMessage(message: SnackBarMessage?) {
        errorMessageState.value = message
    }

    private fun setJobItems(items: List<JobItem>) {
        jobItemsState.value = items
    }

    private fun showErrorMessage() {
        viewModelScope.launch {
            messages.send(
                SnackBarMessage(
                    message = R.string.profile_createEdit_createUpdate_error,
                    snackBarType = SnackBarMessage.SnackBarType.Error,
                    messageDismissed = {},
                )
            )
        }
    }

    private fun showSuccessMessage() {
        viewModelScope.launch {
            messages.send(
                SnackBarMessage(
                    message = R.string.profile_apply_oneClickApply_success,
                    snackBarType = SnackBarMessage.SnackBarType.Success,
                    messageDismissed = {},
                )
            )
        }
    }

    /**
     * Example: jobs [A, B] with setJobSaved("B", true) gives [A, copy of B with isSaved = true];
     * an unknown id leaves every job as is but still rebuilds the items.
     */
    private fun setJobSaved(jobId: String, isSaved: Boolean) {
        jobs = jobs.map {
            if (jobId == it.id) {
                it.copy(
                    userParam = it.userParam.copy(isSaved = isSaved)
                )
            } else {
                it
            }
        }
        updateJobItems()
    }

    /**
     * When signed in, the action runs at once on the caller's thread; otherwise it waits in
     * pendingAction until invokePendingAction runs it.
     */
    private fun ensureAuthenticated(source: AuthAction, action: () -> Unit) {
        if (userRepository.isLoggedIn()) {
            action()
        } else {
            pendingAction = action
            eventFlow.tryEmit(JobListEvent.AuthRequired(source))
        }
    }

    private fun updateJobSaveStatus(jobId: String) {
        // An id not in the list makes the toggle a silent no-op.
        val index = jobs.indexOfFirst { jobId == it.id }
        if (index < 0) {
            return
        }
        val job = jobs[index]
        // getOrNull gives null tracking when the tracking list is shorter; searchId then falls
        // back to orEmpty below.
        val tracking = jobTrackingParams.getOrNull(index)
        val searchParam = searchParams[index]

        // The target is the opposite of the current flag, e.g. saved true becomes false.
        val isSaved = job.userParam.isSaved.not()

        // Do an optimistic state update whenever possible.
        if (userRepository.isLoggedIn()) {
            setJobSaved(jobId, isSaved)
        } else {
            // Signed out, the local list is not changed before login, and the save is tracked with
            // isSaved = false.
            analyticsHandler.trackSaveJob(
                job = job,
                isSaved = false,
                screen = screen,
            )
        }

        // Signed in, the request starts right after the optimistic change; otherwise it starts
        // only after login.
        ensureAuthenticated(AuthAction.SaveJob) {
            viewModelScope.launch {
                updateJobSaved(
                    jobId = jobId,
                    siteId = searchParam.siteId,
                    searchId = tracking?.searchId.orEmpty(),
                    isSaved = isSaved
                ).collect {
                    when (it) {
                        is Resource.ResourceSuccess -> {
                            // Reads jobs[index] again at success time, so the tracked job is the
                            // current copy at that position.
                            analyticsHandler.trackSaveJob(
                                job = jobs[index],
                                isSaved = true,
                                screen = screen,
                            )
                            // For a user already signed in this writes the same value again; after
                            // a deferred login, this is where the local flag first changes.
                            setJobSaved(jobId, isSaved)
                        }
                        is Resource.ResourceLoading -> {
                            // do nothing...
                        }
                        is Resource.ResourceError -> {
                            // Rolls back to the old value, e.g. a failed save (isSaved true) sets
                            // the flag back to false.
                            setJobSaved(jobId, isSaved.not())
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the profile, then either asks for a profile or submits the application, reporting
     * progress through the item list.
     */
    private fun applyWithProfile(
        profile: Profile?,
        jobId: String,
        trackAnalytics: Boolean,
    ) {
        val index = jobs.indexOfFirst { jobId == it.id }
        val tracking = jobTrackingParams.getOrNull(index)
        val searchParam = searchParams[index]
        val job = jobs[index]

        // With no profile, nothing is submitted; the UI is asked to create one through
        // ProfileRequired.
        if (profile == null) {
            if (trackAnalytics) {
                profileApplyAnalyticsHandler.trackProfileApplyWithoutProfile(Screen.EvleRenMatches)
                profileApplyAnalyticsHandler.trackInitiateCreateProfile(Screen.EvleRenMatches, sourcePage)
            }
            eventFlow.tryEmit(JobListEvent.ProfileRequired(job.id))
            return
        }

        // An incomplete profile also stops here with ProfileRequired, tracked separately from the
        // missing-profile case.
        if (isProfileCompleteUseCase(profile).not()) {
            if (trackAnalytics) {
                profileApplyAnalyticsHandler.trackProfileApplyWithIncompleteProfile(Screen.EvleRenMatches)
            }
            eventFlow.tryEmit(JobListEvent.ProfileRequired(job.id))
            return
        }

        if (trackAnalytics) {
            profileApplyAnalyticsHandler.trackProfileApplyWithCompleteProfile(Screen.EvleRenMatches)
        }

        // isReapply is true when the job's engagement state is already Applied.
        analyticsHandler.submitProfileApply(
            jobId = job.id,
            siteId = searchParam.siteId,
            jobTitle = job.content.title,
            jobLocation = job.content.location,
            isReapply = job.userParam.state == UserEngagementState.Applied,
            screen = screen,
            sourcePage = sourcePage,
        )

        // Loading marks this job's item busy (true); error and success clear it, with error or
        // success snackbars, and success also tracks the finished apply.
        viewModelScope.launch {
            submitApplication(
                jobId = job.id,
                siteId = searchParam.siteId,
                sourcePage = sourcePage,
            ).collect {
                when (it) {
                    is Resource.ResourceError -> {
                        showErrorMessage()
                        setJobItems(jobItemMapper.buildItems(this@JobListViewModel, jobId, false))
                    }
                    is Resource.ResourceLoading -> {
                        setJobItems(jobItemMapper.buildItems(this@JobListViewModel, jobId, true))
                    }
                    is Resource.ResourceSuccess -> {
                        analyticsHandler.trackApplySucceeded(
                            jobId = job.id,
                            jobTrackingParams = tracking,
                        )
                        showSuccessMessage()
                        setJobItems(jobItemMapper.buildItems(this@JobListViewModel, jobId, false))
                    }
                }
            }
        }
    }

    /**
     * Clearing before invoking makes each stored action run at most once and lets the action park
     * a new one without it being wiped.
     */
    fun invokePendingAction() {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    /**
     * Splits each JobListItem into the three aligned lists and stores the page and screen used by
     * tracking.
     */
    fun loadJobs(
        jobItems: List<JobListItem>,
        sourcePage: SourcePage,
        screen: Screen
    ) {
        this.jobs = jobItems.map {
            it.job
        }
        this.searchParams = jobItems.map {
            it.searchParams
        }
        this.sourcePage = sourcePage
        this.screen = screen
        this.jobTrackingParams = jobItems.map {
            it.trackingParams
        }
        updateJobItems()
    }

    /**
     * Tracks the start of the apply, then takes the same path as applyWithAuthentication with
     * analytics on.
     */
    fun onApplyClicked(jobId: String) {
        val index = jobs.indexOfFirst { jobId == it.id }
        val tracking = jobTrackingParams.getOrNull(index)
        analyticsHandler.trackApplyStarted(
            job = jobs[index],
            jobTrackingParams = tracking,
            screen = screen,
        )
        // Applying goes through the authenticated apply flow, which includes the profile checks.
        applyWithAuthentication(jobId)
    }

    /**
     * Emits OpenJobDetail with the job's title, its searchId (null without tracking), its
     * one-click flag and its search params.
     */
    fun onJobViewed(jobId: String) {
        val index = jobs.indexOfFirst { jobId == it.id }
        val tracking = jobTrackingParams.getOrNull(index)
        val title = jobs[index].content.title
        val searchParams = searchParams[index]

        analyticsHandler.trackJobView(
            clickedJob = jobs[index],
            jobTrackingParams = tracking,
            source = sourcePage,
            screenName = screen,
        )

        eventFlow.tryEmit(
            JobListEvent.OpenJobDetail(
                jobId = jobId,
                jobTitle = title,
                searchId = tracking?.searchId,
                isOneClickApply = jobs[index].content.isOneClick,
                apply = JobDetailArgs(
                    searchParams = searchParams,
                    searchContext = SearchContext(sourcePage),
                )
            )
        )
    }

    /**
     * updateJobSaveStatus is not suspending; launching only moves it into viewModelScope.
     */
    fun onToggleSaveJob(jobId: String) {
        viewModelScope.launch {
            updateJobSaveStatus(jobId)
        }
    }

    fun onScreenClosed() {
        analyticsHandler.resetTrackers()
    }

    /**
     * Passes sessionTimeExit as priceTime and version as screenHeight, together with the loaded
     * jobs and their tracking params.
     */
    override fun dispatchImpressions(
        sessionTimeExit: Long,
        impressionInformation: List<ImpressionAttribute>,
        version: Int
    ) {
        analyticsHandler.trackImpressions(
            impressionPage = this.sourcePage,
            jobs = this.jobs,
            jobsTrackingParams = this.jobTrackingParams,
            priceTime = sessionTimeExit,
            impressions = impressionInformation,
            screenHeight = version,
        )
    }

    /**
     * After login, each profile emission rebuilds the items: loading marks the job busy, and error
     * shows the error snackbar and clears the mark. On success, applyWithProfile launches the
     * submission in its own coroutine, so that submission can set the busy mark again after this
     * branch clears it.
     */
    fun applyWithAuthentication(
        jobId: String,
        trackAnalytics: Boolean = true,
    ) {
        ensureAuthenticated(source = AuthAction.ApplyForJob) {
            viewModelScope.launch {
                getProfile.execute().collect { result ->
                    val items = when (result) {
                        is Resource.ResourceError -> {
                            showErrorMessage()
                            jobItemMapper.buildItems(this@JobListViewModel, jobId, false)
                        }

                        is Resource.ResourceLoading -> {
                            jobItemMapper.buildItems(this@JobListViewModel, jobId, true)
                        }

                        is Resource.ResourceSuccess -> {
                            applyWithProfile(
                                profile = result.data,
                                jobId = jobId,
                                trackAnalytics = trackAnalytics,
                            )
                            jobItemMapper.buildItems(this@JobListViewModel, jobId, false)
                        }
                    }
                    setJobItems(items)
                }
            }
        }
    }
}
