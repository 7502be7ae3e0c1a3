package app.roles.singletons

import app.shift.JobCategory.JobCategoryGroup
import forms.SearchBarState
import java.time.Instant

/** A field showing one text while holding the id (or value) that was picked. */
data class LabeledField(val inputValue: String, val selectedValue: String)

/** The work-experience dialog: its fields, their errors and the handlers of each action. */
data class CreateEditDialogState(
    val isEditing: Boolean,
    val hasValidationError: Boolean,
    val jobTitleField: LabeledField,
    val jobTitleFieldError: Int?,
    val roleGroups: List<JobCategoryGroup>,
    val companyNameField: LabeledField,
    val companyNameError: Int?,
    val onCompanyNameSelected: (String) -> Unit,
    val selectedRoleField: LabeledField,
    val selectedRoleError: Int?,
    val isOtherRole: Boolean,
    val onRoleSelected: (String) -> Unit,
    val searchBarState: SearchBarState,
    val isCurrentJob: Boolean,
    val onIsCurrentJobToggle: (Boolean) -> Unit,
    val onStartDateSelected: (Instant?) -> Unit,
    val onEndDateSelected: (Instant?) -> Unit,
    val startDate: Instant?,
    val endDate: Instant?,
    val workSummaryError: Int?,
    val workSummaryState: SearchBarState,
    val onSaveExperienceClicked: () -> Unit,
    val onUpdateExperienceClicked: () -> Unit,
    val onDeleteExperienceClicked: () -> Unit,
    val onSelectMatchingRoleClicked: () -> Unit,
    val onSelectMatchingJobTitleClicked: () -> Unit,
    val onClearSelectedRoleClicked: () -> Unit,
    val onClearSelectedJobTitleClicked: () -> Unit,
)
