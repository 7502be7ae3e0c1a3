/*
 * Holds Compose content lambdas that are shared as fixed values. Two of them render button labels
 * from string resources. A third renders the work-experience dialog from a fully populated,
 * hard-coded CreateEditDialogState. That state's callbacks point at private functions in the
 * object that ignore their arguments and return Unit, so nothing the dialog reports changes
 * anything.
 */
package app.roles.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.search.SearchBarState
import app.shift.JobCategory
import app.time.toInstant
import java.time.Instant
import java.time.LocalDate
import java.time.Month

object ComposableSingletons {
    /**
     * The RowScope receiver lets this be passed wherever row-scoped content is expected.
     * stringResource resolves the label during composition, so it follows the current resource
     * configuration.
     */
    internal val primaryButtonLambda: @Composable RowScope.() -> kotlin.Unit = { Text(text = stringResource(R.string.save_button_title)) }
    internal val secondaryButtonLambda: @Composable RowScope.() -> kotlin.Unit = { Text(text = stringResource(R.string.cancel_button_title)) }
    /**
     * The state is in edit mode and not loading, with one category group holding three jobs. The
     * start and end dates are the same day. Both search bars start with empty input, with title
     * suggestions routed to onTitleChange and description suggestions to onDescriptionChange.
     */
    private val previewLambda: @Composable () -> Unit = {
        DialogContent.WorkExperienceDialog(
            CreateEditDialogState(
                isLoading = false,
                isEditMode = true,
                titleField = LabeledField(initialValue = "id", label = "Job Title"),
                jobCategories = listOf(JobCategory.JobCategoryGroup(categoryId = "1", categoryName = "Accounting", relatedJobs = listOf(
                    JobCategory.JobCategoryItem(olsId = "1", jobName = "Accounting"),
                    JobCategory.JobCategoryItem(olsId = "2", jobName = "Accounting Manager"),
                    JobCategory.JobCategoryItem(olsId = "3", jobName = "Accounting Supervisor")
                ))),
                companyField = LabeledField(),
                errorMsgId = R.string.shift_manager_monitor_manual_submission_validation_error_message,
                onCompanyChange = ::onCompanyChange,
                locationField = LabeledField(),
                onLocationChange = ::onLocationChange,
                searchBarState = SearchBarState(searchFieldInput = "", suggestionListState = SearchBarState.SuggestionListState(::onTitleChange)),
                isCurrentJob = false,
                onCurrentJobChange = ::onCurrentJobChange,
                startDate = LocalDate.of(2021, Month.AUGUST, 12).toInstant(),
                endDate = LocalDate.of(2021, Month.AUGUST, 12).toInstant(),
                onEndDateChange = ::onEndDateChange,
                onStartDateChange = ::onStartDateChange,
                descriptionSearchBarState = SearchBarState(searchFieldInput = "", suggestionListState = SearchBarState.SuggestionListState(::onDescriptionChange)),
                onAddDescriptionAction = ::onAddDescriptionAction,
                onCancelAction = ::onCancelAction,
                onSaveAction = ::onSaveAction,
                onDeleteAction = ::onDeleteAction,
                onNavigateBack = ::onNavigateBack,
                onAddAction = ::onAddAction,
                onClearAction = ::onClearAction))
    }

    /**
     * Each handler from here down is passed to the state as a function reference and discards its
     * input, so the dialog's values stay as built.
     */
    private fun onEndDateChange(date: Instant): kotlin.Unit = Unit

    private fun onStartDateChange(date: Instant): kotlin.Unit = Unit

    /**
     * This receives picks from the title search bar's suggestion list.
     */
    private fun onTitleChange(title: String): kotlin.Unit = Unit

    private fun onCompanyChange(company: String): kotlin.Unit = Unit

    private fun onLocationChange(location: String): kotlin.Unit = Unit

    private fun onCurrentJobChange(isCurrentJob: Boolean): kotlin.Unit = Unit

    private fun onDescriptionChange(description: String): kotlin.Unit = Unit

    private fun onAddDescriptionAction(): kotlin.Unit = Unit

    private fun onCancelAction(): kotlin.Unit = Unit

    /**
     * Saving does nothing here, so there is no persistence or validation step.
     */
    private fun onSaveAction(): kotlin.Unit = Unit

    private fun onDeleteAction(): kotlin.Unit = Unit

    private fun onNavigateBack(): kotlin.Unit = Unit

    private fun onAddAction(): kotlin.Unit = Unit

    private fun onClearAction(): kotlin.Unit = Unit
}
