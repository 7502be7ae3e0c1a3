/*
 * Builds the state for the dialog that creates or edits a work experience entry, from the current
 * form data, the role catalog, job title suggestions, validation results and which fields have
 * been touched. createFormState reads each value from JobCategory and shows a field's validation
 * error only once that field counts as touched. It passes view model method references as
 * callbacks, so dialog events go back to the given CreateEditProfileViewModel. Private helpers
 * convert the catalog into category groups and combine three checks into one validation flag. The
 * class holds no fields, so each result depends only on the arguments of that call.
 */
package jobprofile.ui

import app.roles.singletons.CreateEditDialogState
import app.roles.singletons.LabeledField
import app.shift.FormValidation
import app.shift.JobCategory
import app.shift.JobCategory.JobCategoryGroup
import app.shift.JobCategory.JobCategoryItem
import com.dorvodex.android.features.myprofile.presentation.FieldInteractionState
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileViewModel
import forms.SearchBarState
import forms.SearchBarState.SearchFieldState
import forms.SearchBarState.SuggestionListState
import java.time.Instant
import profile.data.JobTitleSuggestion
import profile.data.RoleCatalog

class ExperienceFormMapper {

    /**
     * Returns a new CreateEditDialogState on each call. Every callback in it is a bound reference
     * to a method of the passed viewModel instance, so events from the dialog reach that instance.
     */
    fun createFormState(
        viewModel: CreateEditProfileViewModel,
        formData: JobCategory,
        roleCatalog: RoleCatalog?,
        jobTitleSuggestions: List<JobTitleSuggestion>,
        formValidation: FormValidation,
        fieldInteractionState: FieldInteractionState
    ): CreateEditDialogState {
        val isEditing = formData.isEditing
        // Both values hold the typed job title. The industry and role fields below instead show
        // the name and keep the id as the selected value.
        val jobTitleField = LabeledField(
            inputValue = formData.jobTitle,
            selectedValue = formData.jobTitle
        )
        // Errors stay null until the field counts as touched, so an untouched form shows none. The
        // job title, industry and role errors all depend on the same isRoleFieldTouched check.
        val jobTitleFieldError = if (fieldInteractionState.isRoleFieldTouched()) formValidation.jobTitleError else null
        val hasValidationError = hasValidationError(jobTitleSuggestions, formData)
        val roleGroups = mapRoleGroups(roleCatalog)
        // Despite its name, this field shows the selected industry, with its name as input and its
        // id as selected value. With no industry selected, both are empty strings.
        val companyNameField = LabeledField(
            inputValue = formData.selectedIndustry?.name.orEmpty(),
            selectedValue = formData.selectedIndustry?.id.orEmpty()
        )
        val companyNameError = if (fieldInteractionState.isRoleFieldTouched()) formValidation.industryError else null
        val onCompanyNameSelected: (String) -> Unit = viewModel::onRoleIndustrySelected
        val selectedRoleField = LabeledField(
            inputValue = formData.selectedRole?.name.orEmpty(),
            selectedValue = formData.selectedRole?.id.orEmpty()
        )
        val selectedRoleError = if (fieldInteractionState.isRoleFieldTouched()) formValidation.roleError else null
        // This is an exact, case-sensitive match on the role name, so a role named "Other" leaves
        // isOtherRole false.
        val isOtherRole = formData.selectedRole?.name == "other"
        val onRoleSelected: (String) -> Unit = viewModel::onRoleIdSelected
        // The free-text company name has its own touched flag, and its error is shown inside the
        // search field's state.
        val nameOfCompanyError = if (fieldInteractionState.isCompanyNameTouched()) formValidation.companyNameError else null
        val searchBarState = SearchBarState(
            searchFieldState = SearchFieldState(
                value = formData.companyName,
                errorMessage = nameOfCompanyError
            ),
            suggestionListState = SuggestionListState(
                onQueryChanged = viewModel::onRoleCompanyNameChanged,
                onFocusChanged = viewModel::onRoleCompanyNameFocusLost
            )
        )
        val isCurrentJob = formData.isCurrentJob
        val onIsCurrentJobToggle: (Boolean) -> Unit = viewModel::onIsCurrentJobToggle
        val onStartDateSelected: (Instant?) -> Unit = viewModel::onRoleStartDateChanged
        val onEndDateSelected: (Instant?) -> Unit = viewModel::onRoleEndDateChanged
        val startDate = formData.startDate
        val endDate = formData.endDate
        // The work summary error is passed to the dialog as its own field rather than inside
        // workSummaryState, unlike the company name error.
        val workSummaryError = if (fieldInteractionState.isWorkSummaryTouched()) formValidation.workSummaryError else null
        val workSummaryState = SearchBarState(
            searchFieldState = SearchFieldState(
                value = formData.workSummary
            ),
            suggestionListState = SuggestionListState(
                onQueryChanged = viewModel::onRoleWorkSummaryChanged,
                onFocusChanged = viewModel::onRoleWorkSummaryFocusLost
            )
        )
        val onSaveExperienceClicked: () -> Unit = viewModel::onSaveExperienceClicked
        val onUpdateExperienceClicked: () -> Unit = viewModel::onUpdateExperienceClicked
        val onDeleteExperienceClicked: () -> Unit = viewModel::onDeleteExperienceClicked
        val onSelectMatchingRoleClicked: () -> Unit = viewModel::onSelectMatchingRoleClicked
        val onSelectMatchingJobTitleClicked: () -> Unit = viewModel::onSelectMatchingJobTitleClicked
        val onClearSelectedRoleClicked: () -> Unit = viewModel::onClearSelectedRoleClicked
        val onClearSelectedJobTitleClicked: () -> Unit = viewModel::onClearSelectedJobTitleClicked
        return CreateEditDialogState(
            isEditing = isEditing,
            hasValidationError = hasValidationError,
            jobTitleField = jobTitleField,
            jobTitleFieldError = jobTitleFieldError,
            roleGroups = roleGroups,
            companyNameField = companyNameField,
            companyNameError = companyNameError,
            onCompanyNameSelected = onCompanyNameSelected,
            selectedRoleField = selectedRoleField,
            selectedRoleError = selectedRoleError,
            isOtherRole = isOtherRole,
            onRoleSelected = onRoleSelected,
            searchBarState = searchBarState,
            isCurrentJob = isCurrentJob,
            onIsCurrentJobToggle = onIsCurrentJobToggle,
            onStartDateSelected = onStartDateSelected,
            onEndDateSelected = onEndDateSelected,
            startDate = startDate,
            endDate = endDate,
            workSummaryError = workSummaryError,
            workSummaryState = workSummaryState,
            onSaveExperienceClicked = onSaveExperienceClicked,
            onUpdateExperienceClicked = onUpdateExperienceClicked,
            onDeleteExperienceClicked = onDeleteExperienceClicked,
            onSelectMatchingRoleClicked = onSelectMatchingRoleClicked,
            onSelectMatchingJobTitleClicked = onSelectMatchingJobTitleClicked,
            onClearSelectedRoleClicked = onClearSelectedRoleClicked,
            onClearSelectedJobTitleClicked = onClearSelectedJobTitleClicked
        )
    }

    /**
     * Copies the ids and names into JobCategory groups and items, keeping catalog order. A null
     * catalog gives an empty list.
     */
    private fun mapRoleGroups(roleCatalog: RoleCatalog?): List<JobCategoryGroup> {
        return roleCatalog?.groups?.map { group ->
            JobCategory.JobCategoryGroup(
                id = group.id,
                name = group.name,
                roles = group.roles.map { role ->
                    JobCategoryItem(
                        id = role.id,
                        name = role.name
                    )
                }
            )
        }.orEmpty()
    }

    /**
     * True if any one of three checks holds, tested left to right. For example, title "Nurse" with
     * no industry selected is enough for true.
     */
    private fun hasValidationError(
        jobTitleSuggestions: List<JobTitleSuggestion>,
        formData: JobCategory
    ): Boolean {
        return matchesSuggestionWithoutId(jobTitleSuggestions, formData) ||
            isCompanyNameMissing(formData) ||
            isCustomJobTitle(jobTitleSuggestions, formData)
    }

    private fun isCompanyNameMissing(formData: JobCategory): Boolean {
        // Flags a job title that has been entered before any industry is chosen. An empty title
        // never triggers this check.
        return formData.jobTitle.isNotEmpty() && formData.selectedIndustry == null
    }

    private fun isCustomJobTitle(
        jobTitleSuggestions: List<JobTitleSuggestion>,
        formData: JobCategory
    ): Boolean {
        // An empty title is never custom, and with no suggestions any non-empty title is. For
        // example, with suggestions ["Nurse"], "nurse" is not custom because case is ignored,
        // while "Nurse aide" is.
        return if (formData.jobTitle.isEmpty()) {
            false
        } else if (jobTitleSuggestions.isEmpty()) {
            true
        } else {
            jobTitleSuggestions.none { it.title.equals(formData.jobTitle, ignoreCase = true) }
        }
    }

    private fun matchesSuggestionWithoutId(
        jobTitleSuggestions: List<JobTitleSuggestion>,
        formData: JobCategory
    ): Boolean {
        // Flags a typed title that equals, ignoring case, a suggestion with a null id. For
        // example, a suggestion "Chef" with id null and the form title "chef" gives true.
        return if (jobTitleSuggestions.isEmpty()) {
            false
        } else {
            jobTitleSuggestions.any { suggestion ->
                suggestion.title.equals(formData.jobTitle, ignoreCase = true) &&
                    suggestion.id == null
            }
        }
    }
}
