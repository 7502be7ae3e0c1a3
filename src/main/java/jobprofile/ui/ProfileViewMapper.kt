/*
 * Turns a loading-state wrapper around a user's Profile into the ViewStateResource shown by a
 * profile screen. toViewState picks loading, error or success, and for a present profile hands off
 * to buildViewData, which assembles a ProfileViewState field by field. Those fields mix profile
 * data with feature switches from DeepenProfileFeatures, labels from ProfileOptionLabels, a
 * country lookup for work rights, and per-feature flags taken from the caller's newFields list.
 * Private helpers filter selected roles against the caller's field sections, convert and sort work
 * histories, and pick the work-rights badge.
 */
package jobprofile.ui

import app.extensions.firstOrDefault
import app.time.DateFormatter
import app.myprofile.model.EducationAttribute
import app.myprofile.model.GenderAttribute
import app.myprofile.model.Profile
import app.myprofile.model.RolePreference
import app.myprofile.model.WorkingRightsState
import app.domain.CountryRepository
import user.UserRepository
import resource.Resource
import app.roles.singletons.ProfileViewState
import app.roles.singletons.ProfileViewState.CitizenshipUi
import app.roles.singletons.ProfileViewState.CurrentRoleUi
import app.roles.singletons.ProfileViewState.DobUi
import app.roles.singletons.ProfileViewState.EducationUi
import app.roles.singletons.ProfileViewState.GenderUi
import app.roles.singletons.ProfileViewState.JobTypesUi
import app.roles.singletons.ProfileViewState.ResumeUi
import app.roles.singletons.ProfileViewState.VisibilityUi
import app.roles.singletons.ProfileViewState.WorkRightsUi
import app.roles.singletons.ViewStateResource
import app.shift.DeepenProfileFeatures
import app.shift.FilterFeature
import com.dorvodex.android.R
import com.dorvodex.android.domain.UnrecoverableError
import com.dorvodex.android.domain.mapToErrorType
import profile.data.FieldOption
import profile.data.FieldSections
import profile.data.FieldUiModel
import profile.data.ProfileFormatting
import profile.data.WorkHistoryUi
import java.time.ZoneId

/**
 * Holds no mutable state of its own; the injected collaborators are consulted on every call, so
 * each result reflects their values at that moment.
 */
class ProfileViewMapper(
    private val userRepository: UserRepository,
    private val shiftsMapper: AvailabilityFormMapper,
    private val deepenProfileEnabledFeatures: DeepenProfileFeatures,
    private val profileResourceProvider: ProfileOptionLabels,
    private val countryRepository: CountryRepository
) {

    /**
     * Returns the labels of selected role options in the order sections and options appear in
     * fieldSections, not in selection order. Selections are first grouped into industry to role-id
     * sets; e.g. (A,r1), (A,r2), (B,r3) gives {A:{r1,r2}, B:{r3}}, so a section keyed A with
     * options r1 and r5 yields only r1's label, and B yields nothing when no section has that key.
     * Null selections, null sections or null section items give an empty list.
     */
    private fun filterVisibleItems(selectedItems: List<RolePreference>?, fieldSections: FieldSections?): List<String> =
        selectedItems?.let { items ->
            val roles: Map<String, Set<String>> = items
                .groupBy(RolePreference::industry)
                .mapValues { entry -> entry.value.map(RolePreference::role).toSet() }

            // The key was just checked against roles.keys, so orEmpty only satisfies the nullable
            // map lookup and never supplies an empty set in practice.
            fieldSections?.items?.filter { section ->
                section.key in roles.keys
            }?.flatMap { section ->
                section.options.filter { it.id in roles[section.key].orEmpty() }
            }
        }.orEmpty().map(FieldOption::label)

    /**
     * An entry with no end date is flagged as the present employment; the order of the returned
     * list is left to ProfileFormatting.sortWorkHistories.
     */
    private fun mapEmployments(employments: List<Profile.WorkHistory>) = ProfileFormatting.sortWorkHistories(
        employments.map { employment ->
            WorkHistoryUi.Item(
                jobTitle = employment.jobTitle,
                industryId = employment.industryId,
                jobId = employment.roleId,
                businessName = employment.businessName,
                dateStarted = employment.startDate,
                isPresentEmployment = employment.endDate == null,
                dateFinished = employment.endDate,
                description = employment.summary
            )
        }
    )

    /**
     * Chooses the work-rights badge from the profile's state for the given country; in every
     * branch the text is the found country's code, or null when findCountry returns nothing.
     */
    private fun createWorkRights(countryCode: String, workingRightsState: WorkingRightsState?) = when (workingRightsState) {
        // No state recorded for this country is the only case shown as an alert, with the not-set
        // label and a warning background.
        null -> {
            val countryName = countryRepository.findCountry(countryCode)?.code
            WorkRightsUi(
                text = countryName,
                label = R.string.not_set,
                iconRes = R.drawable.ic_copyright,
                backgroundRes = R.drawable.warning_background,
                isAlert = true
            )
        }

        // Eligible shows the authorised label on a success background, without the alert flag.
        WorkingRightsState.ELIGIBLE -> WorkRightsUi(
            text = countryRepository.findCountry(countryCode)?.code,
            label = R.string.authorised_to_work,
            iconRes = R.drawable.ic_block_check,
            backgroundRes = R.drawable.success_background
        )

        // Needing sponsorship gets a warning icon on the summary background, but is not marked as
        // an alert.
        WorkingRightsState.REQUIRE_SPONSORSHIP -> WorkRightsUi(
            text = countryRepository.findCountry(countryCode)?.code,
            label = R.string.requires_sponsorship,
            iconRes = R.drawable.ic_warning,
            backgroundRes = R.drawable.summary_background
        )
    }

    /**
     * Maps the three Resource states one to one; fieldSections and newFields are used only on
     * success, where they are passed through to buildViewData.
     */
    fun toViewState(
        resource: Resource<Profile?>,
        onViewResumeClicked: (Profile.Resume) -> Unit,
        onErrorRetryClicked: () -> Unit,
        fieldSections: FieldSections?,
        newFields: List<FieldUiModel>
    ): ViewStateResource = when (resource) {
        is Resource.ResourceLoading -> ViewStateResource.Loading

        is Resource.ResourceSuccess -> when (val data = resource.data) {
            // A successful load that carries no profile becomes an error whose retry does nothing;
            // only the ResourceError branch passes the caller's onErrorRetryClicked through.
            null -> ViewStateResource.Error(
                exception = UnrecoverableError(
                    message = "User has no profile, cannot render view",
                    msgId = R.string.error_signed_without_profile
                ),
                onRetryClicked = {
                    // This state can't be retried
                }
            )

            else -> ViewStateResource.Success(
                buildViewData(
                    data = data,
                    onViewResumeClicked = onViewResumeClicked,
                    fieldSections = fieldSections,
                    newFields = newFields
                )
            )
        }

        is Resource.ResourceError -> ViewStateResource.Error(
            exception = resource.error.mapToErrorType(),
            onRetryClicked = onErrorRetryClicked
        )
    }

    /**
     * countryCode defaults to the signed-in user's country and keys data.workRights. Phone joins
     * "+", dialling code and number, e.g. "61" and "400111222" give "+61400111222". A current
     * role's start date becomes the Instant at local midnight in the device zone. noWorkHistories
     * is true only for a present but empty list; null gives false with empty workHistories. Each
     * value flag comes from the first newFields entry of its FilterFeature, else false. Education
     * and gender are enabled only when their switch is on and the value is not None or Other; null
     * passes that check.
     */
    fun buildViewData(
        data: Profile,
        onViewResumeClicked: (Profile.Resume) -> Unit,
        countryCode: String = userRepository.country.code,
        fieldSections: FieldSections?,
        newFields: List<FieldUiModel>
    ) = ProfileViewState(
        initials = listOf(
            data.firstName.firstOrNull(),
            data.lastName.firstOrNull()
        ).joinToString(""),
        fullName = "${data.firstName} ${data.lastName}",
        phone = "+" + data.phoneNumber.countryDiallingCode + data.phoneNumber.number,
        location = data.location,
        currentRole = data.currentRole?.let { roleAttribute ->
            CurrentRoleUi(
                title = roleAttribute.title,
                dateStarted = roleAttribute.startDate?.atStartOfDay(ZoneId.systemDefault())?.toInstant()
            )
        },
        aboutMe = data.aboutMe,
        resume = ResumeUi(
            name = data.resume.filename,
            enabled = deepenProfileEnabledFeatures.isResumeEnabled()
        ),
        workRights = createWorkRights(countryCode, data.workRights[countryCode]),
        visibility = when (data.visibility) {
            // Because this when is an expression with no else branch, adding a Visibility constant
            // requires a matching branch here before the code compiles.
            Profile.Visibility.STANDARD -> VisibilityUi(
                name = R.string.standard,
                description = R.string.standard_description
            )

            // Hidden profiles get their own name and description strings; the resume click lambda
            // below captures data.resume from this same profile.
            Profile.Visibility.HIDDEN -> VisibilityUi(
                name = R.string.hidden,
                description = R.string.hidden_description
            )
        },
        onViewResumeClicked = {
            onViewResumeClicked(data.resume)
        },
        shiftsEnabled = deepenProfileEnabledFeatures.isShiftsEnabled(),
        availability = shiftsMapper.toFormOrNull(data.shiftAvailability),
        locationEnabled = deepenProfileEnabledFeatures.isLocationEnabled(),
        aboutMeEnabled = deepenProfileEnabledFeatures.isAboutMeEnabled(),
        noWorkHistories = data.workHistories?.isEmpty() ?: false,
        workHistories = data.workHistories?.let(::mapEmployments) ?: emptyList(),
        jobTypes = JobTypesUi(
            value = newFields.filter { it.feature == FilterFeature.JOB_TYPE }.map(FieldUiModel::value).firstOrDefault(false),
            enabled = deepenProfileEnabledFeatures.isJobTypesEnabled(),
            values = data.jobTypes?.map { profileResourceProvider.jobTypeLabel(it) } ?: emptyList()
        ),
        rolesEnabled = deepenProfileEnabledFeatures.isRolesEnabled(),
        rolePreferences = filterVisibleItems(
            selectedItems = data.selectedRoles,
            fieldSections = fieldSections
        ),
        dob = DobUi(
            value = newFields.filter { it.feature == FilterFeature.DOB }.map(FieldUiModel::value).firstOrDefault(false),
            enabled = deepenProfileEnabledFeatures.isDobEnabled(),
            text = data.dob?.run { DateFormatter.format(this, ProfileFormatting.defaultZone()) } ?: ""
        ),
        citizenship = CitizenshipUi(
            value = newFields.filter { it.feature == FilterFeature.CITIZENSHIP }.map(FieldUiModel::value).firstOrDefault(false),
            enabled = deepenProfileEnabledFeatures.isCitizenshipEnabled(),
            text = data.citizenship?.name ?: ""
        ),
        education = EducationUi(
            value = newFields.filter { it.feature == FilterFeature.HIGHEST_EDUCATION }.map(FieldUiModel::value).firstOrDefault(false),
            enabled = deepenProfileEnabledFeatures.isEducationEnabled() && data.highestEducation != EducationAttribute.None,
            resId = data.highestEducation?.let { profileResourceProvider.educationDescription(it) }
        ),
        gender = GenderUi(
            value = newFields.filter { it.feature == FilterFeature.GENDER }.map(FieldUiModel::value).firstOrDefault(false),
            enabled = deepenProfileEnabledFeatures.isGenderEnabled() && data.gender != GenderAttribute.Other,
            resId = data.gender?.let { profileResourceProvider.genderLabel(it) }
        )
    )
}
