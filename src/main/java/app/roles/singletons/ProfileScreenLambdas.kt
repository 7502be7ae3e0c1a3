/*
 * Renders a profile-editing screen from fixed sample data, exposed through two composable lambdas.
 * screenContentLambda is the entry point. It calls ProfileScreenContent, which builds a
 * ProfileUiState.Loaded, a Callout and a CreateEditDialogState from literals and resource IDs,
 * then hands all three to CreateEditProfileView. Every callback in that state is a function
 * reference to one of the object's private handlers. Each handler has an empty body, so the
 * handlers store nothing, and the values shown come from the literals in ProfileScreenContent.
 */
package app.roles.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.input.SearchBarState
import app.shift.JobCategory
import app.shift.ShiftAvailabilityViewState
import app.shift.SpecificShiftTime
import app.util.DateConverter
import kotlinx.coroutines.flow.emptyFlow
import profile.data.EducationState
import uicomponent.Callout
import uicomponent.CalloutVariant
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.util.Locale

/**
 * A stateless singleton that holds the two public composable lambdas and the private handlers they
 * wire in. It has no fields that change, so any caller may invoke either lambda repeatedly.
 */
object ProfileScreenLambdas {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-scoped slot, where
     * it emits a single Text read from the ps_edit string resource.
     */
    val secondaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.ps_edit))
    }

    /**
     * The only public route to the private ProfileScreenContent. Because that function builds its
     * state inline without remember, every recomposition constructs fresh state objects from the
     * same literals.
     */
    val screenContentLambda: @Composable () -> Unit = {
        ProfileScreenContent()
    }

    /**
     * This and the other handlers below are passed as function references into the state built in
     * ProfileScreenContent. Their parameter types therefore must match the callback types those
     * state classes declare. Changing a signature breaks the matching ::reference at compile time.
     */
    private fun onDescriptionChanged(text: String) {
    }

    private fun onDescriptionClick() {
    }

    private fun onJobTypeClick() {
    }

    private fun onJobTitleClick() {
    }

    private fun onSkillChanged(text: String) {
    }

    private fun onEducationClick() {
    }

    /**
     * Wired to DateState.onDateSelected for the date-of-birth picker, which delivers a LocalDate.
     */
    private fun onDateOfBirthChanged(date: LocalDate) {
    }

    private fun onCallOutClick() {
    }

    private fun onFirstNameClick() {
    }

    private fun onFirstNamePrivacyClick() {
    }

    private fun onLastNameClick() {
    }

    /**
     * Receives the country name string from CountrySelector.onCountryChanged, the same form as the
     * selectedCountry value "Australia".
     */
    private fun onCountryChanged(name: String) {
    }

    private fun onPhoneClick() {
    }

    private fun onAddressClick() {
    }

    /**
     * Passed as the Loaded state's onBirthDateChanged, separate from onDateOfBirthChanged, which
     * the DateState itself holds.
     */
    private fun onBirthDateChanged(date: LocalDate) {
    }

    private fun onFormErrorChanged(text: String) {
    }

    private fun onFruitClick() {
    }

    private fun onSkillsChanged(text: String) {
    }

    private fun onSearchChanged(text: String) {
    }

    private fun onWorkRightsChanged(text: String) {
    }

    private fun onResumeChanged(value: Boolean) {
    }

    /**
     * Receives an Instant, matching fromDate, which is built as an Instant through
     * DateConverter.toInstant.
     */
    private fun onStartDateChanged(value: Instant) {
    }

    private fun onEndDateChanged(value: Instant) {
    }

    private fun onHighestEducationClick() {
    }

    private fun onCitizenshipClick() {
    }

    private fun onWorkExperienceClick() {
    }

    private fun onRolePreferencesClick() {
    }

    private fun onPhoneChanged(text: String) {
    }

    private fun onShiftClick() {
    }

    private fun onPrivacyClick() {
    }

    private fun onFormControlClick() {
    }

    /**
     * Passed directly to CreateEditProfileView rather than stored in any state object.
     */
    private fun onPrivacyChanged(value: Boolean) {
    }

    private fun onLocaleChanged(locale: Locale) {
    }

    private fun onFirstNameChanged(text: String) {
    }

    /**
     * Takes a Locale, an Int and an EducationState.Language, the shape CreateEditProfileView
     * expects for onLanguageSelected.
     */
    private fun onLanguageSelected(locale: Locale, index: Int, language: EducationState.Language) {
    }

    private fun onPhoneNumberClick() {
    }

    private fun onAddressChanged(text: String) {
    }

    private fun onAddressLineClick() {
    }

    private fun onJobTitleLineClick() {
    }

    private fun onJobTitleChanged(text: String) {
    }

    /**
     * Takes a SpecificShiftTime, the type ShiftAvailabilityViewState supplies to its
     * onEducationClicked callback.
     */
    private fun onEducationChanged(time: SpecificShiftTime) {
    }

    private fun onCallOutChanged(value: Boolean) {
    }

    /**
     * Receives the Int that the shift OptionGroup passes to onOptionClicked.
     */
    private fun onShiftChanged(index: Int) {
    }

    /**
     * Receives the Int that the role OptionGroup passes to onOptionClicked; it has the same shape
     * as onShiftChanged but is kept apart so each group has its own handler.
     */
    private fun onRoleChanged(index: Int) {
    }

    private fun onResumeClick() {
    }

    private fun onResumeLinkClick() {
    }

    private fun onResumeRemoveClick() {
    }

    /**
     * Held by FileUploadState.AttemptedFileUpload as onClickFileUpload, alongside
     * onResumeLinkClick for adding a link.
     */
    private fun onFileUploadClick() {
    }

    private fun onCalendarChipClick() {
    }

    private fun onAvailabilityClick() {
    }

    private fun onUniChipClick() {
    }

    /**
     * Builds the three inputs CreateEditProfileView needs and renders it once per composition. The
     * state lives in locals, so nothing survives between recompositions.
     */
    @Composable
    private fun ProfileScreenContent() {
        // The sections list names eighteen ProfileSection entries handed to the view. In the
        // DateState, toEpochDay returns a Long, so multiplying by 86,400,000 stays in Long
        // arithmetic without Int overflow. For example, 1900-01-01 is day -25567, giving
        // -2,208,988,800,000 ms, and 2023-01-01 is day 19358, giving 1,672,531,200,000 ms. The
        // DateState text "24 Feb, 2020" is a separate literal, not derived from these bounds. In
        // ChipGroupState and ChipSelectorState, the trailing resource ID equals the first chip's
        // label.
        val state = ProfileUiState.Loaded(
            sections = listOf(
                ProfileSection.CallOut,
                ProfileSection.FirstName,
                ProfileSection.LastName,
                ProfileSection.Phone,
                ProfileSection.Address,
                ProfileSection.AboutMe,
                ProfileSection.Citizenship,
                ProfileSection.WorkRights,
                ProfileSection.HighestEducation,
                ProfileSection.DateOfBirth,
                ProfileSection.WorkExperience,
                ProfileSection.JobType,
                ProfileSection.RolePreferences,
                ProfileSection.ShiftAvailability,
                ProfileSection.Privacy,
                ProfileSection.Resume,
                ProfileSection.FormControl,
                ProfileSection.FormError
            ),
            firstName = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("Jack"),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onFirstNameChanged,
                    onExpand = ::onFirstNameClick
                )
            ),
            lastName = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("Fruit"),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onSkillChanged,
                    onExpand = ::onFruitClick
                )
            ),
            phoneNumber = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("0012345678900"),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onPhoneChanged,
                    onExpand = ::onPhoneNumberClick
                )
            ),
            address = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("New York, NY"),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onAddressChanged,
                    onExpand = ::onAddressLineClick
                )
            ),
            jobTitle = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("Software Engineer"),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onJobTitleChanged,
                    onExpand = ::onJobTitleLineClick
                )
            ),
            isCallOut = true,
            shiftOptionsState = OptionGroup(
                title = R.string.ps_shift_any_option_title,
                options = listOf(
                    OptionItem(
                        title = R.string.ps_shift_any_option_title,
                        subtitle = R.string.ps_shift_any_option_subtitle,
                        description = R.string.ps_shift_any_option_description,
                        checkBoxId = R.id.ps_shift_any_checkbox
                    ),
                    OptionItem(
                        title = R.string.ps_shift_daily_option_title,
                        description = R.string.ps_shift_daily_option_description,
                        checkBoxId = R.id.ps_shift_daily_checkbox
                    )
                ),
                onOptionClicked = ::onShiftChanged
            ),
            role = OptionGroup(
                title = R.string.ps_role_part_time_option_title,
                options = listOf(
                    OptionItem(
                        title = R.string.ps_role_part_time_option_title,
                        titleArgs = listOf(R.string.shift_error_phone),
                        checkBoxId = R.id.ps_role_part_time_checkbox
                    ),
                    OptionItem(
                        title = R.string.ps_role_full_time_option_title,
                        titleArgs = listOf(R.string.shift_error_phone),
                        checkBoxId = R.id.ps_role_full_time_checkbox
                    )
                ),
                onOptionClicked = ::onRoleChanged
            ),
            privacySettings = PrivacySettingsState(
                isSubmitted = true,
                changesMade = true,
                sections = listOf(
                    ProfileSectionItem(
                        sectionTitleCode = R.string.ps_callout_privacy,
                        isSelected = true,
                        onClick = ::onCallOutClick
                    ),
                    ProfileSectionItem(
                        sectionTitleCode = R.string.ps_first_name,
                        isSelected = false,
                        onClick = ::onFirstNamePrivacyClick
                    ),
                    ProfileSectionItem(
                        sectionTitleCode = R.string.ps_last_name,
                        isSelected = false,
                        onClick = ::onLastNameClick
                    )
                )
            ),
            chips = ChipGroupState(
                true,
                true,
                listOf(
                    ChipGroupState.Chip(R.string.ps_resume_uploaded_file_pdf, ::onResumeClick),
                    ChipGroupState.Chip(R.string.ps_resume_remove_file, ::onResumeRemoveClick)
                ),
                R.string.ps_resume_uploaded_file_pdf
            ),
            controlChips = ChipSelectorState(
                true,
                true,
                listOf(
                    ChipSelectorState.Chip(R.string.ps_calendar_chip_title, ::onCalendarChipClick),
                    ChipSelectorState.Chip(R.string.ps_availability_control_chip_title, ::onAvailabilityClick),
                    ChipSelectorState.Chip(R.string.ps_uni_control_chip_title, ::onUniChipClick)
                ),
                R.string.ps_calendar_chip_title
            ),
            updatedDate = "February 08, 2023",
            errorResource = R.string.shift_error_phone,
            showErrors = false,
            uploadResumeFile = FileUploadState.AttemptedFileUpload(
                fileName = "JackFruit Resume.pdf",
                onClickFileUpload = ::onFileUploadClick,
                onAddLinkClick = ::onResumeLinkClick,
                errorResource = R.string.ps_resume_upload_error
            ),
            onPhoneClick = ::onPhoneClick,
            onAddressClick = ::onAddressClick,
            interactionsEnabled = true,
            attachments = emptyList(),
            defaultCountry = Country(
                country = "Australia",
                code = "au",
                callingCode = 61,
                countryCode = CountryCode.AU.value,
            ),
            openLanguageSelector = true,
            shiftAvailabilityState = ShiftAvailabilityViewState(
                onEducationClicked = ::onEducationChanged,
                onCallOutChanged = ::onCallOutChanged
            ),
            showShiftAvailability = true,
            descriptionSearchBar = SearchBarState(
                textFieldState = SearchBarState.SearchFieldState("I am a software engineer with 5 years of experience in Android development."),
                suggestionList = SearchBarState.SuggestionListState(
                    onValueChange = ::onDescriptionChanged,
                    onExpand = ::onDescriptionClick
                )
            ),
            onBirthDateChanged = ::onBirthDateChanged,
            // Bounds are epoch days converted to milliseconds
            dateOfBirthState = DateState(
                false,
                true,
                text = "24 Feb, 2020",
                minimum = LocalDate.of(1900, Month.JANUARY, 1).toEpochDay() * 24 * 60 * 60 * 1000,
                maximum = LocalDate.of(2023, Month.JANUARY, 1).toEpochDay() * 24 * 60 * 60 * 1000,
                onDateSelected = ::onDateOfBirthChanged
            ),
            countrySelector = CountrySelector(
                showSelector = true,
                enabled = true,
                countries = listOf(
                    CountryOption("au", "Australia"),
                    CountryOption("us", "United States")
                ),
                selectedCountry = "Australia",
                onCountryChanged = ::onCountryChanged
            ),
            languageSelector = EducationState(
                hasError = false,
                list = ArrayList(),
                language = null
            ),
            isEditable = true,
            rolePreferences = RolePreferences(
                null,
                rolePreferenceOptions = listOf(
                    RoleOption("Software Engineer", ::onJobTypeClick),
                    RoleOption("Software Developer", ::onJobTitleClick)
                ),
                onClickRolePreferences = ::onEducationClick
            ),
            isSaving = false,
            submitButtonText = R.string.ps_save_profile,
        )
        // An informational Callout whose body is the constructor_preview string resource. It is
        // passed to the view as its own parameter, not as part of the Loaded state.
        val callout = Callout(
            variant = CalloutVariant.Info,
            body = R.string.constructor_preview,
        )
        // Built with showDialog true and showForm false, and with activeForm set to the
        // LabeledField with id "1". The two occupation groups reuse item IDs "1" and "2", so an
        // item ID identifies an occupation only together with its group ID. formErrorSearchBar and
        // skills are built positionally from an empty string and a SuggestionListState given only
        // onValueChange, so their other parameters take defaults. fromDate and toDate both pass
        // through DateConverter.toInstant.
        val createEditDialog = CreateEditDialogState(
            showForm = false,
            showDialog = true,
            activeForm = LabeledField(
                id = "1",
                title = "Software Engineer"
            ),
            occupations = listOf(
                JobCategory.JobCategoryGroup("1", "Software", listOf(
                    JobCategory.JobCategoryItem("1", "Software Engineer"),
                    JobCategory.JobCategoryItem("2", "Software Developer")
                )),
                JobCategory.JobCategoryGroup("2", "Hardware", listOf(
                    JobCategory.JobCategoryItem("1", "Hardware Engineer"),
                    JobCategory.JobCategoryItem("2", "Hardware Developer")
                ))
            ),
            onSearchChanged = ::onSearchChanged,
            onWorkRightsChanged = ::onWorkRightsChanged,
            formErrorSearchBar = SearchBarState(
                "",
                SearchBarState.SuggestionListState(
                    onValueChange = ::onFormErrorChanged
                )
            ),
            isResumeUploaded = false,
            onFormatChanged = ::onResumeChanged,
            fromDate = DateConverter.toInstant(LocalDate.of(2021, Month.AUGUST, 12)),
            toDate = DateConverter.toInstant(LocalDate.of(2023, Month.JULY, 23)),
            onFromDateChanged = ::onStartDateChanged,
            onToDateChanged = ::onEndDateChanged,
            skills = SearchBarState(
                "",
                SearchBarState.SuggestionListState(
                    onValueChange = ::onSkillsChanged
                )
            ),
            onHighestEducationClick = ::onHighestEducationClick,
            onCitizenshipClick = ::onCitizenshipClick,
            onWorkExperienceClick = ::onWorkExperienceClick,
            onRolePreferencesClick = ::onRolePreferencesClick,
            onShiftClick = ::onShiftClick,
            onPrivacyClick = ::onPrivacyClick,
            onFormControlClick = ::onFormControlClick,
        )

        // events is emptyFlow(), which completes without emitting anything, so the view receives
        // no one-off events. onPrivacyChanged, onLocaleChanged and onLanguageSelected go straight
        // to the view instead of through the state objects.
        CreateEditProfileView(
            state = state,
            callout = callout,
            editView = createEditDialog,
            onPrivacyChanged = ::onPrivacyChanged,
            onLocaleChanged = ::onLocaleChanged,
            onLanguageSelected = ::onLanguageSelected,
            events = emptyFlow()
        )
    }
}
