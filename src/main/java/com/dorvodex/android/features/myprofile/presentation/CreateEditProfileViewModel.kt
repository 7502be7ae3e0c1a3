/*
 * Holds every piece of the create/edit profile form as Compose state, so the screen reads it
 * directly and recomposes on each change. Loading runs on init and on a locale change: it reads
 * the feature flags, then hands the view model to ProfileLoadTask. Edits go through update, which
 * copies FormData and revalidates once a save has been tried. The role, job-title and
 * work-experience pickers keep their own drafts (pendingRoles, experience) and write them into the
 * form only when confirmed. Saving validates, turns the form into a Profile and emits Saved for
 * the fragment.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.jobs.IndustryRoleState
import app.jobs.JobTitleSelection
import app.jobs.JobTitleState
import app.jobs.ProfileActionListener
import app.jobs.SearchDialogListener
import app.jobs.SelectedIndustryRole
import app.location.AwsPlacesClient
import app.myprofile.model.Citizenship
import app.myprofile.model.EducationAttribute
import app.myprofile.model.EmploymentTypeAttribute
import app.myprofile.model.ErrorType
import app.myprofile.model.GenderAttribute
import app.myprofile.model.Profile
import app.myprofile.model.ProfileResult
import app.myprofile.model.RolePreference
import app.myprofile.model.ShiftAvailability
import app.myprofile.model.WorkingRightsState
import app.profile.onboarding.OnboardingProfileRepository
import app.roles.singletons.CreateEditDialogState
import app.roles.singletons.ProfileUiState
import app.shift.DeepenProfileFeatures
import app.shift.FilterFeature
import app.shift.FormValidation
import app.shift.JobCategory
import app.shift.ShiftAvailabilityViewState
import app.shift.SpecificShiftTime
import aws.AwsLocationSuggestionUseCase
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.ng.domain.Country
import domain.UploadState
import java.time.Instant
import java.util.Locale
import jobprofile.ui.AvailabilityFormMapper
import jobprofile.ui.ExperienceFormMapper
import jobprofile.ui.IndustryRoleStateFactory
import jobprofile.ui.JobTitleStateFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import location.model.LocationType
import onboarding.mapping.ProfileOnboarding
import profile.data.AllCitizenshipCountries
import profile.data.AvailabilityFormData
import profile.data.CitizenshipCountriesUseCase
import profile.data.IndustryRoleMapper
import profile.data.JobTitleData
import profile.data.JobTitleSuggestion
import profile.data.JobTitlesUseCase
import profile.data.ProfileRepository
import profile.data.ProfileRolesResolver
import profile.data.RoleCatalog
import resource.Resource
import ui.jobs.ErrorMapper
import user.UserRepository

/**
 * The create or edit profile form: loads the user's profile (an empty form when there is none)
 * with the roles, job titles and citizenship countries it is filled from, takes the user's changes,
 * resume and work experience, checks the form and saves it to the server.
 */
class CreateEditProfileViewModel(
    val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    val featureManager: FeatureFlagRepository,
    private val errorMapper: ErrorMapper,
    val feature: DeepenProfileFeatures,
    val industriesAndRolesUseCase: ProfileRolesResolver,
    val jobTitlesUseCase: JobTitlesUseCase,
    val citizenshipCountriesUseCase: CitizenshipCountriesUseCase,
    val filterAndOrderUseCase: IndustryRoleMapper,
    val awsLocationProvider: AwsPlacesClient,
    private val locationSuggestionUseCase: AwsLocationSuggestionUseCase,
    val profileOnboardingRepository: OnboardingProfileRepository,
    val mapper: CreateEditProfileMapper,
    private val jobTitleStateFactory: JobTitleStateFactory,
    private val industryRoleStateFactory: IndustryRoleStateFactory,
    private val experienceFormMapper: ExperienceFormMapper,
    private val availabilityFormMapper: AvailabilityFormMapper,
) : ViewModel() {

    /** Null while the profile loads. */
    var formData: FormData? by mutableStateOf(null)
        /**
         * Only the view model replaces the form; the screen reads it.
         */
        private set

    /** Loading, the loaded form with its resume's upload state, or a load failure with its retry. */
    val uiState: ProfileUiState get() = uiStateValue
    /**
     * Backing state for uiState, changed only through setUiState.
     */
    private var uiStateValue: ProfileUiState by mutableStateOf(ProfileUiState.Loading)

    /** Shown once the user has tried to save: the message of each invalid field. */
    var errors: FormErrors by mutableStateOf(FormErrors())
        private set

    /**
     * True from construction until the first load finishes, and again while a valid save is being
     * sent.
     */
    val isLoading get() = loadingValue
    private var loadingValue by mutableStateOf(true)

    /** A message for the user (a save failure), cleared when dismissed. */
    var message: Int? by mutableStateOf(null)
        private set

    /**
     * True once a loaded profile exists and false for a new one. It picks the screen the fragment
     * reports and whether toProfile copies or builds a profile.
     */
    var isEditing by mutableStateOf(false)
        private set

    /** The part of the form shown: the form itself, or the job-title, role or work-experience picker over it. */
    var destination: CreateEditDestination by mutableStateOf(CreateEditDestination.CreateEditProfile)
        private set

    var jobTitleState: JobTitleState? by mutableStateOf(null)
        private set

    var industryRoleState: IndustryRoleState? by mutableStateOf(null)
        private set

    var experienceDialogState: CreateEditDialogState? by mutableStateOf(null)
        private set

    var citizenshipCountries: AllCitizenshipCountries? by mutableStateOf(null)
        private set

    /**
     * A snapshot list, so the form recomposes as place suggestions replace each other.
     */
    val locationSuggestions = mutableStateListOf<String>()

    /** Whether the form shows the role preferences and the work experience. */
    var rolesEnabled by mutableStateOf(false)
        private set
    var workExperienceEnabled by mutableStateOf(false)
        private set

    /** Whether the form shows about me and the availability, and which of the other flagged fields it shows. */
    var aboutMeEnabled by mutableStateOf(false)
        private set
    var shiftsEnabled by mutableStateOf(false)
        private set
    var fields: Set<FilterFeature> by mutableStateOf(emptySet())
        private set

    /** The availability control: any time, or the shifts of each day. */
    val availabilityState: ShiftAvailabilityViewState?
        get() = formData?.let {
            // Rebuilt on every read from formData and errors, so it shows the latest shifts and
            // error. Its callbacks are this view model's own handlers.
            ShiftAvailabilityViewState(it.anytimeSelected, it.shiftTime, ::onSpecificTimesUpdated, ::onAnytimeSelected, errors.availability)
        }

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit always succeeds, and an unread event is
     * replaced by the next one. There is no replay, so an event emitted while nothing collects is
     * lost.
     */
    val eventChannel = MutableSharedFlow<CreateEditEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The job titles the job-title search suggests. */
    var roles: List<JobTitleData> = emptyList()
        private set
    /**
     * Every loaded industry role. It is the source of roleCatalog, industryItem and roleItem, and
     * a fallback for roleName.
     */
    private var industries: List<IndustryRoleData> = emptyList()
    /**
     * The roles the role picker lists, set from the LoadSuggestions event.
     */
    private var roleSuggestions: List<IndustryRoleData> = emptyList()
    /**
     * The role picker's draft. It is written into the form only by onDone.
     */
    private var pendingRoles: List<SelectedIndustryRole> = emptyList()
    private var roleQuery = ""
    /**
     * The work-experience form's draft, null while that form is closed. Every experience handler
     * is a no-op then.
     */
    private var experience: JobCategory? = null
    /**
     * The index of the entry being edited, or null when adding a new one.
     */
    private var experienceIndex: Int? = null
    /**
     * Which experience fields have been touched. It is reset on opening the form and set for all
     * fields on a save attempt.
     */
    private var fieldInteractionState = FieldInteractionState()

    var uploadingFileName = ""
        private set
    private var uploadJob: Job? = null
    /**
     * The last picked file, kept so that retry can upload it again.
     */
    private var lastUpload: Pair<Uri, String>? = null
    /**
     * The pending place search; cancelling it gives the debounce.
     */
    private var locationJob: Job? = null

    /**
     * The loaded profile, or null for a new one. toProfile starts from it.
     */
    private var profile: Profile? = null
    /**
     * Set by the first save attempt; from then on every change revalidates.
     */
    private var submitted = false

    init {
        load()
    }

    /**
     * Loads with the device's default locale.
     */
    fun load() = changeLocale(Locale.getDefault())

    /** Loads the form again with roles named in [locale]. */
    fun changeLocale(locale: Locale) {
        viewModelScope.launch {
            loadingValue = true
            setUiState(ProfileUiState.Loading)
            // All flags are read before the load task runs, so the task and the form both see this
            // load's values.
            rolesEnabled = feature.isRolesEnabled()
            workExperienceEnabled = featureManager.fetchFlag(FeatureFlag.PROFILE_WORK_EXPERIENCE)
            aboutMeEnabled = feature.isAboutMeEnabled()
            shiftsEnabled = feature.isShiftsEnabled()
            fields = FilterFeature.entries.filter { it.isEnabledIn(feature) }.toSet()
            // The task gets this view model and whether either roles-based section is on; it runs
            // after every flag above is set.
            ProfileLoadTask(rolesEnabled || workExperienceEnabled, this@CreateEditProfileViewModel, locale)(viewModelScope)
            loadingValue = false
        }
    }

    fun setUiState(state: ProfileUiState) {
        uiStateValue = state
    }

    fun setLoading(loading: Boolean) {
        loadingValue = loading
    }

    /**
     * setRoles looks up industries when it fills in missing industry ids, so these should be set
     * first.
     */
    fun setIndustries(industries: List<IndustryRoleData>) {
        this.industries = industries
    }

    /** The job titles, each with the industry of its role. */
    fun setRoles(jobTitles: List<JobTitleData>) {
        // A title without an industry takes the industry of the first loaded role with the same
        // role id. For example, a title with role r1 gets i2 when industries hold (i2, r1); with
        // no match it stays null.
        roles = jobTitles.map { title -> title.copy(industryId = title.industryId ?: industries.firstOrNull { it.roleId == title.roleId }?.industryId) }
    }

    /**
     * Stores the country list that the citizenship choice offers; the choice stays hidden until
     * this is set.
     */
    fun setRoleSuggestions(countries: AllCitizenshipCountries) {
        citizenshipCountries = countries
    }

    /** The roles the role preferences offer ("other" included). */
    fun onSuggestionsLoaded(industryRoles: List<IndustryRoleData>) {
        roleSuggestions = industryRoles
    }

    /**
     * A loaded profile fills the form and turns on editing. Without one, the form starts empty
     * apart from the roles picked during onboarding.
     */
    fun loadProfileDataFor(profile: Profile?, onboarding: ProfileOnboarding?) {
        this.profile = profile
        isEditing = profile != null
        val form = profile?.let(::toForm) ?: FormData(
            selectedRoles = onboarding?.rolesWithExperience?.keys?.map { SelectedIndustryRole(it.role, it.industry) }.orEmpty(),
        )
        formData = form
        setUiState(mapper.loadedState(this, form))
    }

    fun refreshForm() {
        formData = formData?.copy()
    }

    /**
     * Replaces the whole suggestion list.
     */
    fun setAutocompleteSuggestions(suggestions: List<String>) {
        locationSuggestions.clear()
        locationSuggestions.addAll(suggestions)
    }

    /**
     * Asks for at most five places in the user's country, of the four listed location types.
     */
    fun searchLocationsFor(query: String): Flow<Any?> = locationSuggestionUseCase.getSuggestions(
        query = query,
        limit = LOCATION_SUGGESTIONS,
        country = setOf(userRepository.country),
        locationType = listOf(LocationType.RegionType, LocationType.SubRegionType, LocationType.MunicipalityType, LocationType.NeighborhoodType),
    )

    /**
     * Every edit goes through update, which ignores it until the form has loaded.
     */
    fun onFirstNameChanged(value: String) = update { copy(firstName = value) }
    fun onLastNameChanged(value: String) = update { copy(lastName = value) }
    fun onPhoneChanged(value: String) = update { copy(phone = value) }
    fun onAboutMeChanged(value: String) = update { copy(aboutMe = value) }
    fun onCurrentRoleChanged(value: String) = update { copy(currentRole = value) }
    fun onWorkRightsChanged(eligible: Boolean) = update { copy(eligibleToWork = eligible) }
    fun onVisibilityChanged(hidden: Boolean) = update { copy(hidden = hidden) }
    fun onCitizenshipSelected(citizenship: Citizenship) = update { copy(citizenship = citizenship) }
    fun onDobChanged(value: Instant?) = update { copy(dob = value) }
    fun onGenderSelected(value: GenderAttribute) = update { copy(gender = value) }
    fun onEducationSelected(value: EducationAttribute) = update { copy(highestEducation = value) }
    /**
     * jobTypes is a List: selecting appends the type, and deselecting removes its first
     * occurrence.
     */
    fun onJobTypeToggled(type: EmploymentTypeAttribute, selected: Boolean) =
        update { copy(jobTypes = if (selected) jobTypes + type else jobTypes - type) }
    fun onAnytimeSelected(anytime: Boolean) = update { copy(anytimeSelected = anytime) }
    fun onSpecificTimesUpdated(time: SpecificShiftTime) = update { copy(shiftTime = time) }

    /** Suggests places for what the user typed, once they stop typing for a moment. */
    fun onLocationChanged(value: String) {
        update { copy(location = value) }
        // Cancels the pending search, so only the last text typed within the debounce is searched.
        locationJob?.cancel()
        // Blank text clears the suggestions at once and starts no search.
        if (value.isBlank()) return setAutocompleteSuggestions(emptyList())
        locationJob = viewModelScope.launch {
            // For example, typing Syd and then Sydn 200 ms later cancels the first job, and only
            // Sydn is searched 500 ms after the last keystroke.
            delay(LOCATION_DEBOUNCE_MILLIS)
            // Each item the flow emits is cast to a list for ItemsUpdater, so an item that is not
            // a list throws.
            flow { QueryFlowCollector(this@CreateEditProfileViewModel).collectWith(this, value) }
                .collect { ItemsUpdater(this@CreateEditProfileViewModel).emitList(it as List<*>) }
        }
    }

    /**
     * Cancels any pending search, so a late result cannot refill the list after a place is picked.
     */
    fun onLocationSuggestionClicked(location: String) {
        locationJob?.cancel()
        update { copy(location = location) }
        setAutocompleteSuggestions(emptyList())
    }

    fun onMessageDismissed() {
        message = null
    }

    fun onUploadResumeClicked() {
        // tryEmit does not suspend, and with this flow's buffer it always succeeds.
        eventChannel.tryEmit(CreateEditEvent.PickResume)
    }

    /** Uploads the picked file at once; the form keeps the name the server gives it. */
    fun onResumeSelected(uri: Uri, fileName: String) {
        // Kept for retry, along with the name shown while uploading.
        lastUpload = uri to fileName
        uploadingFileName = fileName
        // The flow emits Loading first, then Success with the stored file or Error with an
        // UploadFailure, and UploadStateCollector receives each one.
        uploadJob = viewModelScope.launch {
            flow {
                emit(Resource.ResourceLoading())
                when (val result = profileRepository.uploadResume(uri, fileName)) {
                    is ProfileResult.Message -> emit(Resource.ResourceSuccess(UploadState.UploadCompleted(result.resume)))
                    is ProfileResult.Failure -> emit(Resource.ResourceError(UploadFailure(result.errorType, result.throwable)))
                }
            }.collect(UploadStateCollector(this@CreateEditProfileViewModel))
        }
    }

    /**
     * Uploads the last picked file again; does nothing if none was picked.
     */
    fun onRetryUploadClicked() {
        lastUpload?.let { (uri, fileName) -> onResumeSelected(uri, fileName) }
    }

    /**
     * Stops the upload and shows the form's current resume name again.
     */
    fun onCancelUploadClicked() {
        uploadJob?.cancel()
        formData?.let { setUiState(mapper.loadedState(this, it)) }
    }

    /**
     * Does nothing before the form loads.
     */
    fun onSaveClicked() {
        val form = formData ?: return
        viewModelScope.launch {
            // Set before validating, so every later edit revalidates and keeps the errors up to
            // date.
            submitted = true
            val resumeOptional = featureManager.fetchFlag(FeatureFlag.PROFILE_OPTIONAL_RESUME)
            errors = validate(form, resumeOptional)
            // An invalid form only shows its errors; nothing is sent.
            if (!errors.isValid) return@launch
            loadingValue = true
            try {
                // Saved is emitted only after the update returns; any exception becomes a message
                // dialog instead, and the form stays open.
                profileRepository.updateProfile(toProfile(form))
                eventChannel.emit(CreateEditEvent.Saved)
            } catch (e: Exception) {
                message = errorMapper.mapToMessageId(e)
            }
            loadingValue = false
        }
    }

    // Role preferences: the role picker over the form.

    private val rolesListener = object : ProfileActionListener {
        override fun onDismiss() = closePicker()

        override fun onRoleTextChange(name: String) {
            roleQuery = name
            showRoles()
        }

        // The key is the role and the value is the industry. The result code is not used.
        override fun onResultReceived(result: Int, key: String, value: String) {
            val role = SelectedIndustryRole(key, value)
            // Picking a role that is already picked removes it, so tapping the same role twice
            // leaves the draft as it was.
            pendingRoles = if (role in pendingRoles) pendingRoles - role else pendingRoles + role
            showRoles()
        }

        // Only here does the draft replace the form's roles; dismissing the picker drops it.
        override fun onDone() {
            update { copy(selectedRoles = pendingRoles) }
            closePicker()
        }
    }

    /**
     * The draft starts from the form's roles with an empty search.
     */
    fun onRolePreferencesClicked() {
        pendingRoles = formData?.selectedRoles.orEmpty()
        roleQuery = ""
        // A blank state is set first, and showRoles then replaces it with the listed roles.
        industryRoleState = industryRoleStateFactory.emptyIndustryState(rolesListener)
        showRoles()
        destination = CreateEditDestination.Roles
    }

    /**
     * Lists the suggestions whose name contains the query, ignoring case; an empty query lists
     * them all. Save is enabled only while the draft list differs from the form's.
     */
    private fun showRoles() {
        industryRoleState = industryRoleStateFactory.industryState(
            callback = rolesListener,
            selectedRoles = pendingRoles,
            industryRoleData = roleSuggestions.filter { it.roleName.contains(roleQuery, ignoreCase = true) },
            query = roleQuery,
            isSaveEnabled = pendingRoles != formData?.selectedRoles,
            isSaving = false,
        )
    }

    /** The name of a picked role, for the form's list. */
    fun roleName(role: SelectedIndustryRole): String =
        (roleSuggestions + industries).firstOrNull { it.roleId == role.roleTitle && it.industryId == role.industryId }?.roleName ?: role.roleTitle

    // Job titles: the search over the work-experience form.

    private val jobTitleListener = object : SearchDialogListener {
        // Returns to the work-experience form, not to the profile form.
        override fun onDismiss() {
            jobTitleState = null
            destination = CreateEditDestination.WorkExperience
        }

        // Lists the job titles containing the text, ignoring case. The draft's title is passed as
        // the current selection when it is not empty.
        override fun onJobTitleTextChange(result: String) {
            jobTitleState = jobTitleStateFactory.jobTitleState(
                callback = this,
                selectedTitle = experience?.takeIf { it.jobTitle.isNotEmpty() }?.let {
                    JobTitleSelection(it.selectedRole?.id.orEmpty(), it.selectedIndustry?.id.orEmpty(), it.jobTitle)
                },
                jobTitleData = roles.filter { it.jobTitle.contains(result, ignoreCase = true) },
                query = result,
            )
        }

        // result is looked up as an industry id and url as a role id. A lookup that finds nothing
        // keeps the draft's earlier industry or role.
        override fun onResultChosen(title: String, url: String, result: String) {
            updateExperience {
                copy(jobTitle = title, selectedIndustry = industryItem(result) ?: selectedIndustry, selectedRole = roleItem(result, url) ?: selectedRole)
            }
            onDismiss()
        }
    }

    // Work experience: the form over the profile form.

    fun onAddExperienceClicked() = openExperience(JobCategory(startDate = Instant.now()), null)

    /**
     * An index outside the list opens nothing. An entry without an end date opens as a current
     * job.
     */
    fun onEditExperienceClicked(index: Int) {
        val history = formData?.workHistories?.getOrNull(index) ?: return
        openExperience(
            JobCategory(
                isEditing = true,
                jobTitle = history.jobTitle,
                selectedIndustry = industryItem(history.industryId),
                selectedRole = roleItem(history.industryId, history.roleId),
                companyName = history.businessName,
                isCurrentJob = history.endDate == null,
                startDate = history.startDate,
                endDate = history.endDate,
                workSummary = history.summary,
            ),
            index,
        )
    }

    /**
     * Resets the touched fields, so a newly opened form shows no field errors yet.
     */
    private fun openExperience(form: JobCategory, index: Int?) {
        experience = form
        experienceIndex = index
        fieldInteractionState = FieldInteractionState()
        showExperience()
        destination = CreateEditDestination.WorkExperience
    }

    /**
     * Does nothing while no experience form is open.
     */
    private fun updateExperience(change: JobCategory.() -> JobCategory) {
        experience = experience?.change() ?: return
        showExperience()
    }

    /**
     * Rebuilds the whole form state after every change, with fresh validation and the current
     * touched fields.
     */
    private fun showExperience() {
        val form = experience ?: return
        experienceDialogState = experienceFormMapper.createFormState(
            this, form, roleCatalog(), roles.map { JobTitleSuggestion(it.jobTitle, it.roleId) }, validateExperience(form), fieldInteractionState,
        )
    }

    /**
     * Groups the loaded roles by industry, naming each group after its first entry. For example,
     * (i1 A r1), (i1 A r2) and (i2 B r3) give group i1 with r1 and r2, and group i2 with r3.
     */
    private fun roleCatalog() = RoleCatalog(
        industries.groupBy { it.industryId }.map { (id, roles) ->
            RoleCatalog.Group(id, roles.first().industryName, roles.map { RoleCatalog.Role(it.roleId, it.roleName) })
        }
    )

    /**
     * Null when the industry is not loaded.
     */
    private fun industryItem(industryId: String) =
        industries.firstOrNull { it.industryId == industryId }?.let { JobCategory.JobCategoryItem(it.industryId, it.industryName) }

    /**
     * Null unless that role exists in that industry.
     */
    private fun roleItem(industryId: String, roleId: String) =
        industries.firstOrNull { it.industryId == industryId && it.roleId == roleId }?.let { JobCategory.JobCategoryItem(it.roleId, it.roleName) }

    /**
     * Title, industry, role and company name are required; the work summary is never checked.
     */
    private fun validateExperience(form: JobCategory) = FormValidation(
        jobTitleError = R.string.profile_form_error_required.takeIf { form.jobTitle.isBlank() },
        industryError = R.string.profile_form_error_required.takeIf { form.selectedIndustry == null },
        roleError = R.string.profile_form_error_required.takeIf { form.selectedRole == null },
        companyNameError = R.string.profile_form_error_required.takeIf { form.companyName.isBlank() },
        workSummaryError = null,
    )

    /**
     * A new industry keeps the chosen role only if that role also exists in the new industry.
     */
    fun onRoleIndustrySelected(industryId: String) = updateExperience {
        copy(selectedIndustry = industryItem(industryId), selectedRole = selectedRole?.let { roleItem(industryId, it.id) })
    }

    /**
     * A role can only be chosen within the selected industry; without one, the role is cleared.
     */
    fun onRoleIdSelected(roleId: String) = updateExperience { copy(selectedRole = selectedIndustry?.let { roleItem(it.id, roleId) }) }

    fun onRoleCompanyNameChanged(name: String) = updateExperience { copy(companyName = name) }

    fun onRoleCompanyNameFocusLost() {
        fieldInteractionState = fieldInteractionState.copy(companyNameTouched = true)
        showExperience()
    }

    /**
     * Marking the job as current also clears its end date.
     */
    fun onIsCurrentJobToggle(isCurrentJob: Boolean) = updateExperience { copy(isCurrentJob = isCurrentJob, endDate = endDate.takeUnless { isCurrentJob }) }

    fun onRoleStartDateChanged(date: Instant?) = updateExperience { copy(startDate = date) }

    fun onRoleEndDateChanged(date: Instant?) = updateExperience { copy(endDate = date) }

    fun onRoleWorkSummaryChanged(summary: String) = updateExperience { copy(workSummary = summary) }

    fun onRoleWorkSummaryFocusLost() {
        fieldInteractionState = fieldInteractionState.copy(workSummaryTouched = true)
        showExperience()
    }

    /**
     * Opens the job-title search already filtered by the draft's title.
     */
    fun onSelectMatchingJobTitleClicked() {
        jobTitleListener.onJobTitleTextChange(experience?.jobTitle.orEmpty())
        destination = CreateEditDestination.JobTitles
    }

    /** Takes the industry and role of the suggested job title the typed title matches. */
    fun onSelectMatchingRoleClicked() {
        // The match is the first job title equal to the typed one, ignoring case. With no match
        // nothing changes, and a match without an industry clears both industry and role.
        val title = roles.firstOrNull { it.jobTitle.equals(experience?.jobTitle, ignoreCase = true) } ?: return
        updateExperience { copy(selectedIndustry = title.industryId?.let(::industryItem), selectedRole = title.industryId?.let { roleItem(it, title.roleId) }) }
    }

    fun onClearSelectedRoleClicked() = updateExperience { copy(selectedRole = null) }

    fun onClearSelectedJobTitleClicked() = updateExperience { copy(jobTitle = "") }

    /**
     * Appends the new entry; toWorkHistory only returns null for a draft that saveExperience has
     * already rejected.
     */
    fun onSaveExperienceClicked() = saveExperience { it + listOfNotNull(toWorkHistory()) }

    /**
     * Replaces only the entry at experienceIndex and keeps the rest.
     */
    fun onUpdateExperienceClicked() = saveExperience { histories ->
        histories.mapIndexed { i, history -> if (i == experienceIndex) toWorkHistory() ?: history else history }
    }

    /**
     * Removes the entry being edited; with no index, nothing is removed.
     */
    fun onDeleteExperienceClicked() {
        update { copy(workHistories = workHistories.filterIndexed { i, _ -> i != experienceIndex }) }
        closePicker()
    }

    /**
     * Marks every field as touched, so a failed save shows all of its errors.
     */
    private fun saveExperience(change: (List<Profile.WorkHistory>) -> List<Profile.WorkHistory>) {
        fieldInteractionState = FieldInteractionState(roleFieldTouched = true, companyNameTouched = true, workSummaryTouched = true)
        val form = experience ?: return
        // An invalid draft, or one without a start date, stays open with its errors showing.
        if (!validateExperience(form).isValid || form.startDate == null) return showExperience()
        update { copy(workHistories = change(workHistories)) }
        closePicker()
    }

    /**
     * Returns null when the industry, role or start date is missing. A current job saves no end
     * date.
     */
    private fun toWorkHistory(): Profile.WorkHistory? {
        val form = experience ?: return null
        return Profile.WorkHistory(
            businessName = form.companyName.trim(),
            endDate = form.endDate.takeUnless { form.isCurrentJob },
            industryId = form.selectedIndustry?.id ?: return null,
            jobTitle = form.jobTitle,
            summary = form.workSummary.trim(),
            roleId = form.selectedRole?.id ?: return null,
            startDate = form.startDate ?: return null,
        )
    }

    /** Back to the form from any picker. */
    fun closePicker() {
        // Clears every picker's state and the experience draft, so the next picker opens from
        // scratch.
        jobTitleState = null
        industryRoleState = null
        experienceDialogState = null
        experience = null
        destination = CreateEditDestination.CreateEditProfile
    }

    /**
     * Does nothing before the form loads.
     */
    private fun update(change: FormData.() -> FormData) {
        val form = formData ?: return
        formData = form.change()
        // Errors are shown once the user has tried to save, and follow each change from then on.
        if (submitted) viewModelScope.launch {
            // Reads the optional-resume flag again on each change and validates the form as it
            // stands when this coroutine runs.
            errors = validate(formData!!, featureManager.fetchFlag(FeatureFlag.PROFILE_OPTIONAL_RESUME))
        }
    }

    /**
     * Name, phone and location are required, and so is the resume unless the flag makes it
     * optional. Availability is checked only when shifts are on.
     */
    private fun validate(form: FormData, resumeOptional: Boolean) = FormErrors(
        firstName = R.string.profile_form_error_required.takeIf { form.firstName.isBlank() },
        lastName = R.string.profile_form_error_required.takeIf { form.lastName.isBlank() },
        phone = when {
            form.phone.isBlank() -> R.string.profile_form_error_required
            // Spaces are dropped before matching. For example, 0412 345 678 becomes ten digits and
            // passes, while a leading plus sign fails.
            !PHONE.matches(form.phone.replace(" ", "")) -> R.string.profile_form_error_phone
            else -> null
        },
        location = R.string.profile_form_error_required.takeIf { form.location.isBlank() },
        resume = R.string.profile_form_error_resume.takeIf { !resumeOptional && form.resume.name.isBlank() },
        availability = R.string.profile_form_error_availability.takeIf {
            shiftsEnabled && !form.anytimeSelected && form.shiftTime.hasNoSelectedDays()
        },
    )

    /**
     * Work rights are read only for the user's country: any state but REQUIRE_SPONSORSHIP, or no
     * entry at all, shows as eligible. anytimeSelected is true exactly when the saved availability
     * is AnyTime.
     */
    private fun toForm(profile: Profile) = FormData(
        firstName = profile.firstName,
        lastName = profile.lastName,
        phone = profile.phoneNumber.number,
        location = profile.location,
        aboutMe = profile.aboutMe.orEmpty(),
        currentRole = profile.currentRole?.title.orEmpty(),
        resume = ResumeField(profile.resume.filename),
        eligibleToWork = profile.workRights[userRepository.country.code] != WorkingRightsState.REQUIRE_SPONSORSHIP,
        hidden = profile.visibility == Profile.Visibility.HIDDEN,
        citizenship = profile.citizenship,
        selectedRoles = profile.selectedRoles.orEmpty().map { SelectedIndustryRole(it.role, it.industry) },
        workHistories = profile.workHistories.orEmpty(),
        dob = profile.dob,
        gender = profile.gender,
        highestEducation = profile.highestEducation,
        jobTypes = profile.jobTypes.orEmpty(),
        anytimeSelected = profile.shiftAvailability is ShiftAvailability.AnyTime,
        shiftTime = availabilityFormMapper.toForm(profile.shiftAvailability),
    )

    /** The saved profile keeps every field this form does not show. */
    private fun toProfile(form: FormData): Profile {
        val country = userRepository.country
        // Only ELIGIBLE or REQUIRE_SPONSORSHIP is written back for the user's country.
        val workRights = WorkingRightsState.ELIGIBLE.takeIf { form.eligibleToWork } ?: WorkingRightsState.REQUIRE_SPONSORSHIP
        // Stored with the user's country code, its calling code and the number without spaces.
        val phoneNumber = Profile.PhoneNumber(country.code, country.callingCode, form.phone.replace(" ", ""))
        val visibility = if (form.hidden) Profile.Visibility.HIDDEN else Profile.Visibility.STANDARD
        // A current role keeps the start date of the loaded one; a blank role is saved as none.
        val currentRole = form.currentRole.takeIf { it.isNotBlank() }?.let {
            Profile.Role(it, profile?.currentRole?.startDate)
        }
        val selectedRoles = form.selectedRoles.map { RolePreference(it.roleTitle, it.industryId) }
        // With shifts off, the loaded availability is kept unchanged (none for a new profile).
        val shiftAvailability = if (shiftsEnabled) {
            availabilityFormMapper.toAvailability(AvailabilityFormData(form.anytimeSelected, form.shiftTime))
        } else {
            profile?.shiftAvailability
        }
        // Editing copies the loaded profile, so every field not named here keeps its loaded value,
        // and work rights replace only the user's country entry. A new profile gets no location
        // components or coordinates, and work rights for the user's country alone.
        return profile?.copy(
            firstName = form.firstName.trim(),
            lastName = form.lastName.trim(),
            phoneNumber = phoneNumber,
            location = form.location.trim(),
            aboutMe = form.aboutMe.takeIf { it.isNotBlank() },
            citizenship = form.citizenship,
            currentRole = currentRole,
            resume = Profile.Resume(form.resume.name),
            workRights = profile!!.workRights + (country.code to workRights),
            visibility = visibility,
            workHistories = form.workHistories,
            selectedRoles = selectedRoles,
            dob = form.dob,
            gender = form.gender,
            highestEducation = form.highestEducation,
            jobTypes = form.jobTypes,
            shiftAvailability = shiftAvailability,
        ) ?: Profile(
            aboutMe = form.aboutMe.takeIf { it.isNotBlank() },
            firstName = form.firstName.trim(),
            lastName = form.lastName.trim(),
            phoneNumber = phoneNumber,
            location = form.location.trim(),
            locationComponents = null,
            locationCoordinates = null,
            dob = form.dob,
            citizenship = form.citizenship,
            currentRole = currentRole,
            highestEducation = form.highestEducation,
            gender = form.gender,
            resume = Profile.Resume(form.resume.name),
            workRights = mapOf(country.code to workRights),
            visibility = visibility,
            shiftAvailability = shiftAvailability,
            workHistories = form.workHistories,
            jobTypes = form.jobTypes,
            selectedRoles = selectedRoles,
        )
    }

    /** The resume's file name; an upload updates it in place. */
    class ResumeField(name: String = "") {
        /**
         * The name is Compose state, so an upload can change it in place without replacing
         * FormData. Copies of FormData share one ResumeField.
         */
        var name by mutableStateOf(name)
            private set

        fun update(name: String) {
            this.name = name
        }
    }

    /**
     * The defaults describe a new profile: empty text, eligible to work, visible, nothing chosen,
     * and specific times with no shift selected.
     */
    data class FormData(
        val firstName: String = "",
        val lastName: String = "",
        val phone: String = "",
        val location: String = "",
        val aboutMe: String = "",
        val currentRole: String = "",
        val resume: ResumeField = ResumeField(),
        val eligibleToWork: Boolean = true,
        val hidden: Boolean = false,
        val citizenship: Citizenship? = null,
        val selectedRoles: List<SelectedIndustryRole> = emptyList(),
        val workHistories: List<Profile.WorkHistory> = emptyList(),
        val dob: Instant? = null,
        val gender: GenderAttribute? = null,
        val highestEducation: EducationAttribute? = null,
        val jobTypes: List<EmploymentTypeAttribute> = emptyList(),
        val anytimeSelected: Boolean = false,
        val shiftTime: SpecificShiftTime = SpecificShiftTime(),
    )

    /** Each field's error message, null when the field is valid. */
    data class FormErrors(
        val firstName: Int? = null,
        val lastName: Int? = null,
        val phone: Int? = null,
        val location: Int? = null,
        val resume: Int? = null,
        val availability: Int? = null,
    ) {
        /**
         * Valid only when every field's message is null.
         */
        val isValid get() = listOf(firstName, lastName, phone, location, resume, availability).all { it == null }
    }

    /** A resume the server refused, and why. */
    class UploadFailure(val errorType: ErrorType, cause: Throwable) : Exception(cause)

    /**
     * Saved and PickResume are emitted here for the fragment; the fragment hands LoadSuggestions
     * back to onSuggestionsLoaded.
     */
    sealed class CreateEditEvent {
        data object Saved : CreateEditEvent()

        data object PickResume : CreateEditEvent()

        /** The roles the role preferences offer, and the job titles, once loaded. */
        data class LoadSuggestions(val industryRoles: List<IndustryRoleData>, val jobTitles: List<JobTitleData>) : CreateEditEvent()
    }

    private companion object {
        /** A local phone number: 6 to 15 digits (spaces are dropped first). */
        val PHONE = Regex("^[0-9]{6,15}$")
        /**
         * At most five place suggestions per search.
         */
        const val LOCATION_SUGGESTIONS = 5
        /**
         * How long to wait after the last keystroke before a place search starts.
         */
        const val LOCATION_DEBOUNCE_MILLIS = 500L

        /**
         * Gives each Country its international calling code for the saved phone number. The when
         * has no else branch, so a new Country entry needs a line here before the code compiles.
         */
        val Country.callingCode: String
            get() = when (this) {
                Country.AR -> "54"; Country.AU -> "61"; Country.BD -> "880"; Country.BR -> "55"
                Country.CA, Country.US -> "1"; Country.CL -> "56"; Country.CO -> "57"; Country.EC -> "593"
                Country.ES -> "34"; Country.FR -> "33"; Country.GB -> "44"; Country.HK -> "852"
                Country.ID -> "62"; Country.IE -> "353"; Country.IN -> "91"; Country.MX -> "52"
                Country.MY -> "60"; Country.NZ -> "64"; Country.PE -> "51"; Country.PH -> "63"
                Country.PT -> "351"; Country.TH -> "66"
            }
    }
}
