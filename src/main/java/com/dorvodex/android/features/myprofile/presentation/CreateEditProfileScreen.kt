/*
 * Draws the create/edit profile form in Compose straight from CreateEditProfileViewModel's state.
 * The view model's destination picks the form or one of three pickers, and each input calls a
 * view-model handler that copies the form data, which recomposes the screen. A few small private
 * composables (Field, Choice, Toggle, Option, DateField, Highlighted) render the inputs.
 * Availability, Shifts, Resume, JobTitles, Roles and WorkExperience lay the shared view-state
 * types out with them. The picker states carry their own callbacks, so what a tap in a picker does
 * is decided where those states are built.
 */
package com.dorvodex.android.features.myprofile.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.jobs.IndustryRoleState
import app.jobs.JobTitleState
import app.jobs.JobTitleSuggestionsViewState
import app.myprofile.model.EducationAttribute
import app.myprofile.model.EmploymentTypeAttribute
import app.myprofile.model.GenderAttribute
import app.roles.singletons.CreateEditDialogState
import app.roles.singletons.FileUploadState
import app.roles.singletons.ProfileUiState
import app.shift.FilterFeature
import app.shift.ShiftAvailabilityViewState
import app.shift.ShiftTypes
import com.dorvodex.android.R
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import jobprofile.ui.ProfileOptionLabels

/**
 * The create or edit profile form: name, phone, location (with place suggestions), current role,
 * about me, date of birth, gender, highest education, job types, availability, citizenship, role
 * preferences, work experience, resume, right to work and visibility (the flagged ones when their
 * flag is on), with each field's error once the user has tried to save. The job-title search, the
 * role picker and the work-experience form take its place while open.
 */
@Composable
fun CreateEditProfileScreen(viewModel: CreateEditProfileViewModel) {
    // Back is taken over only while a picker is showing, and then it returns to the form. On the
    // form itself the handler is off, so back reaches the activity's own handling.
    BackHandler(enabled = viewModel.destination != CreateEditDestination.CreateEditProfile) { viewModel.closePicker() }
    // The pickers draw in this same scrolling column in place of the form, not as dialogs, so only
    // one of them is visible at a time.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // isLoading covers both the first load and a save in progress, so the bar shows above
        // whichever destination is current.
        if (viewModel.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        when (viewModel.destination) {
            // If a picker's state is still null, this destination shows nothing. The view model
            // sets each picker's state before it switches the destination.
            CreateEditDestination.JobTitles -> viewModel.jobTitleState?.let { JobTitles(it) }
            CreateEditDestination.Roles -> viewModel.industryRoleState?.let { Roles(it) }
            CreateEditDestination.WorkExperience -> viewModel.experienceDialogState?.let { WorkExperience(it, viewModel::closePicker) }
            CreateEditDestination.CreateEditProfile -> Form(viewModel)
        }
    }

    // Drawn outside the column so it sits above any destination. Both the OK button and a tap
    // outside clear the message, which hides the dialog.
    viewModel.message?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::onMessageDismissed,
            confirmButton = { TextButton(onClick = viewModel::onMessageDismissed) { Text(stringResource(android.R.string.ok)) } },
            text = { Text(stringResource(message)) },
        )
    }
}

/**
 * A load failure replaces the whole form with its message and a retry. The return inside let
 * leaves Form, so no field draws under the error.
 */
@Composable
private fun ColumnScope.Form(viewModel: CreateEditProfileViewModel) {
    (viewModel.uiState as? ProfileUiState.Error)?.let { error ->
        Text(stringResource(error.messageRes))
        Button(onClick = error.onRetry) { Text(stringResource(R.string.retry)) }
        return
    }
    // formData is null until the profile loads, and the form draws nothing before then apart from
    // the progress bar above.
    val form = viewModel.formData ?: return
    val errors = viewModel.errors
    // errors stays empty until the first save attempt, so no field is marked before then;
    // afterwards update revalidates on every change.
    Field(R.string.profile_form_first_name, form.firstName, errors.firstName, viewModel::onFirstNameChanged)
    Field(R.string.profile_form_last_name, form.lastName, errors.lastName, viewModel::onLastNameChanged)
    Field(R.string.profile_form_phone, form.phone, errors.phone, viewModel::onPhoneChanged)
    Field(R.string.profile_form_location, form.location, errors.location, viewModel::onLocationChanged)
    // Each place suggestion is a clickable row; picking one sets the location and empties the
    // list.
    viewModel.locationSuggestions.forEach { suggestion ->
        Text(suggestion, Modifier.fillMaxWidth().clickable { viewModel.onLocationSuggestionClicked(suggestion) }.padding(8.dp))
    }
    // Current role never shows an error, because validate does not check it.
    Field(R.string.profile_form_current_role, form.currentRole, null, viewModel::onCurrentRoleChanged)
    if (viewModel.aboutMeEnabled) Field(R.string.profile_form_about_me, form.aboutMe, null, viewModel::onAboutMeChanged)
    val fields = viewModel.fields
    // fields holds the FilterFeature entries that the feature config enables, read on each load;
    // each of these fields draws only when its entry is present.
    if (FilterFeature.DOB in fields) DateField(R.string.profile_form_dob, form.dob, viewModel::onDobChanged)
    if (FilterFeature.GENDER in fields) {
        // With nothing chosen the value is empty, so the button shows the label alone; each
        // option's label comes from LABELS.
        Choice(R.string.profile_view_gender, form.gender?.let { stringResource(LABELS.genderLabel(it)) }.orEmpty(),
            GenderAttribute.entries.map { stringResource(LABELS.genderLabel(it)) to { viewModel.onGenderSelected(it) } })
    }
    if (FilterFeature.HIGHEST_EDUCATION in fields) {
        Choice(R.string.profile_view_education, form.highestEducation?.let { stringResource(LABELS.educationLabel(it)) }.orEmpty(),
            EducationAttribute.entries.map { stringResource(LABELS.educationLabel(it)) to { viewModel.onEducationSelected(it) } })
    }
    if (FilterFeature.JOB_TYPE in fields) {
        Text(stringResource(R.string.profile_view_job_types))
        // There is one switch per employment type; switching adds the type to jobTypes or removes
        // it.
        EmploymentTypeAttribute.entries.forEach { type ->
            Toggle(LABELS.jobTypeLabel(type), type in form.jobTypes) { viewModel.onJobTypeToggled(type, it) }
        }
    }
    // availabilityState is null until the form loads, so this section also waits for it.
    if (viewModel.shiftsEnabled) viewModel.availabilityState?.let { Availability(it) }

    // The citizenship choice appears only after the country list has been set.
    viewModel.citizenshipCountries?.let { countries ->
        Choice(R.string.profile_view_citizenship, form.citizenship?.name.orEmpty(), countries.countries.map { it.name to { viewModel.onCitizenshipSelected(it) } })
    }

    if (viewModel.rolesEnabled) {
        Text(stringResource(R.string.profile_view_role_preferences))
        // Each picked role is shown by name; roleName falls back to the role's id when no loaded
        // role matches.
        form.selectedRoles.forEach { Text(viewModel.roleName(it)) }
        OutlinedButton(onClick = viewModel::onRolePreferencesClicked) { Text(stringResource(R.string.profile_form_choose_roles)) }
    }

    if (viewModel.workExperienceEnabled) {
        Text(stringResource(R.string.profile_view_work_history))
        // Tapping an entry opens it in the work-experience form by its index in workHistories.
        form.workHistories.forEachIndexed { index, history ->
            Text("${history.jobTitle}, ${history.businessName}", Modifier.fillMaxWidth().clickable { viewModel.onEditExperienceClicked(index) }.padding(8.dp))
        }
        OutlinedButton(onClick = viewModel::onAddExperienceClicked) { Text(stringResource(R.string.profile_form_add_experience)) }
    }

    (viewModel.uiState as? ProfileUiState.Loaded)?.let { Resume(it.resumeUpload) }
    // The resume block above draws only while uiState is Loaded. Its required-file error comes
    // from errors, so it appears only after a save attempt.
    errors.resume?.let { Text(stringResource(it)) }

    Toggle(R.string.profile_form_eligible_to_work, form.eligibleToWork, viewModel::onWorkRightsChanged)
    Toggle(R.string.profile_form_hidden, form.hidden, viewModel::onVisibilityChanged)

    // Disabled while isLoading, which the view model sets during the first load and again once a
    // valid save starts, so the button stays off while a save is being sent.
    Button(onClick = viewModel::onSaveClicked, enabled = !viewModel.isLoading, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.profile_form_save))
    }
}

/** Any time, or the chosen shifts of every day and of each day of the week. */
@Composable
private fun Availability(state: ShiftAvailabilityViewState) {
    Text(stringResource(R.string.profile_view_availability))
    // Two radio rows are bound to one boolean: any time is selected exactly when specific times is
    // not.
    Option(R.string.profile_form_availability_any_time, state.anytimeSelected) { state.onAnytimeSelected(true) }
    Option(R.string.profile_form_availability_specific, !state.anytimeSelected) { state.onAnytimeSelected(false) }
    // The grid of shifts shows only for specific times.
    if (!state.anytimeSelected) {
        val time = state.specificShiftTime
        Row(Modifier.fillMaxWidth()) {
            // Each Shifts row starts with a day name of weight 1, so this empty cell of the same
            // weight keeps the column headers above the checkboxes. The headers use the same
            // SHIFTS count and labels as the rows.
            Text("", Modifier.weight(1f))
            repeat(SHIFTS.dayCount) { Text(stringResource(SHIFTS.getDayLabelRes(it)), Modifier.weight(1f)) }
        }
        // The first row reads allDays and writes through withWeekShift. Every row hands the
        // resulting SpecificShiftTime to onSpecificTimesUpdated, which copies it into the form,
        // and the redrawn state then shows it.
        Shifts(stringResource(R.string.profile_form_availability_every_day), { time.allDays.getDay(it) }) { shift, selected ->
            state.onSpecificTimesUpdated(time.withWeekShift(selected, shift))
        }
        // Day indexes follow java.time's DayOfWeek order, 0 for Monday to 6 for Sunday. The row
        // label is the full day name in the device's default locale.
        DayOfWeek.entries.forEachIndexed { day, dayOfWeek ->
            Shifts(dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()), { time.isWeekDayShiftSelected(day, it) }) { shift, selected ->
                state.onSpecificTimesUpdated(time.withSpecificShift(selected, day, shift))
            }
        }
    }
    // The availability error appears only after a save attempt, when specific times are on and no
    // shift is chosen.
    state.errorMsgId?.let { Text(stringResource(it)) }
}

/** A row of the shifts of [day], each a checkbox described as the day and the shift. */
@Composable
private fun Shifts(day: String, isSelected: (Int) -> Boolean, onChange: (Int, Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(day, Modifier.weight(1f))
        repeat(SHIFTS.dayCount) { shift ->
            val description = "$day ${stringResource(SHIFTS.getDayLabelRes(shift))}"
            // Each checkbox is described as the day and the column label together, so a screen
            // reader can tell the cells of a row apart.
            Checkbox(isSelected(shift), { onChange(shift, it) }, Modifier.weight(1f).semantics { contentDescription = description })
        }
    }
}

@Composable
private fun Option(label: Int, selected: Boolean, onSelect: () -> Unit) {
    // The whole row is the selectable target. The radio button gets no click handler of its own
    // and only shows the state.
    Row(Modifier.fillMaxWidth().selectable(selected, onClick = onSelect), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = null)
        Text(stringResource(label))
    }
}

/**
 * Created once at file level and shared by every composition, so they are not rebuilt on
 * recomposition.
 */
private val LABELS = ProfileOptionLabels()
private val SHIFTS = ShiftTypes()

@Composable
private fun Resume(state: FileUploadState) {
    // The three upload states come from CreateEditProfileMapper, and each one's buttons call into
    // the view model through the callbacks it carries.
    when (state) {
        is FileUploadState.NoFileUploaded -> {
            Text(stringResource(R.string.profile_form_no_resume))
            state.errorMsgId?.let { Text(stringResource(it)) }
            OutlinedButton(onClick = state.onUploadFile) { Text(stringResource(R.string.profile_form_upload_resume)) }
        }
        is FileUploadState.UploadingInProgress -> {
            Text(stringResource(R.string.profile_form_uploading, state.filename))
            // Cancelling stops the upload and puts back the form's current resume name.
            TextButton(onClick = state.cancelUpload) { Text(stringResource(R.string.profile_form_cancel)) }
        }
        is FileUploadState.AttemptedFileUpload -> {
            Text(state.filename)
            // Retry shows only with an error. A file that uploaded fine, or the saved one, shows
            // just its name and the upload button.
            state.errorMsgId?.let {
                Text(stringResource(it))
                TextButton(onClick = state.retryUpload) { Text(stringResource(R.string.retry)) }
            }
            OutlinedButton(onClick = state.uploadNewFile) { Text(stringResource(R.string.profile_form_upload_resume)) }
        }
    }
}

@Composable
private fun JobTitles(state: JobTitleState) {
    // The field shows the query of the current state and hands every keystroke to onSubmit, so the
    // text on screen is whatever query the next state carries.
    OutlinedTextField(
        value = state.query.orEmpty(),
        onValueChange = state.onSubmit,
        label = { Text(stringResource(R.string.profile_form_search_job_titles)) },
        modifier = Modifier.fillMaxWidth(),
    )
    // The list can hold an empty-result row, matching titles with the typed part in bold, and an
    // entry that takes the typed text as a custom title.
    state.suggestions.jobTitles.forEach { suggestion ->
        when (suggestion) {
            JobTitleSuggestionsViewState.EmptySuggestion -> Text(stringResource(R.string.profile_form_no_job_titles))
            is JobTitleSuggestionsViewState.JobTitleSuggestion -> Highlighted(suggestion.title, suggestion.searchQueryHighlights, suggestion.onSelected)
            is JobTitleSuggestionsViewState.CustomJobTitleSuggestion ->
                Highlighted(stringResource(R.string.profile_form_custom_job_title, suggestion.query), null, suggestion.onSelection)
        }
    }
    TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.profile_form_cancel)) }
}

@Composable
private fun Roles(state: IndustryRoleState) {
    // The search text lives only in this composable. remember keeps it across recompositions, but
    // leaving the picker drops it, which matches onRolePreferencesClicked resetting the query to
    // empty when the picker opens again.
    var query by remember { mutableStateOf("") }
    OutlinedTextField(
        value = query,
        onValueChange = { query = it; state.onQueryChanged(it) },
        label = { Text(stringResource(R.string.profile_form_search_roles)) },
        modifier = Modifier.fillMaxWidth(),
    )
    // A tap passes the role's index in the currently filtered list, not in the full list.
    state.roles.roles.forEachIndexed { index, role ->
        Row(Modifier.fillMaxWidth().clickable { role.onSelected(index) }, verticalAlignment = Alignment.CenterVertically) {
            // Display only: the row's click does the toggling.
            Checkbox(checked = role.isSelected, onCheckedChange = null)
            Highlighted(role.roleName, role.searchQueryHighlights, null)
        }
    }
    // The state decides when saving is allowed; the view model enables it only when the picked
    // roles differ from the form's.
    Button(onClick = state.onSave, enabled = state.isSaveEnabled, modifier = Modifier.fillMaxWidth()) {
        // Without a label of its own, the button says save.
        Text(stringResource(state.saveLabelRes ?: R.string.profile_form_save))
    }
    TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.profile_form_cancel)) }
}

@Composable
private fun WorkExperience(state: CreateEditDialogState, onDismiss: () -> Unit) {
    // This choice has no options, so a click runs onOpen, which for this field opens the job-title
    // search.
    Choice(R.string.profile_form_job_title, state.jobTitleField.selectedValue, emptyList(), state.onSelectMatchingJobTitleClicked)
    state.jobTitleFieldError?.let { Text(stringResource(it)) }
    // Offered only while the form is invalid and a title is typed. It fills in the industry and
    // role of a matching title.
    if (state.hasValidationError && state.jobTitleField.selectedValue.isNotEmpty()) {
        TextButton(onClick = state.onSelectMatchingRoleClicked) { Text(stringResource(R.string.profile_form_select_matching_role)) }
    }
    Choice(R.string.profile_form_industry, state.companyNameField.inputValue, state.roleGroups.map { it.name to { state.onCompanyNameSelected(it.id) } })
    state.companyNameError?.let { Text(stringResource(it)) }
    // The role options are those of the group whose id equals the selected industry. None match
    // until an industry is picked, so until then the role choice opens an empty list.
    val roles = state.roleGroups.firstOrNull { it.id == state.companyNameField.selectedValue }?.roles.orEmpty()
    Choice(R.string.profile_form_role, state.selectedRoleField.inputValue, roles.map { it.name to { state.onRoleSelected(it.id) } })
    state.selectedRoleError?.let { Text(stringResource(it)) }
    // Company name and work summary report losing focus, which marks the field as touched so that
    // its error can show.
    Field(R.string.profile_form_company_name, state.searchBarState.searchFieldState.value, state.searchBarState.searchFieldState.errorMessage,
        state.searchBarState.suggestionListState.onQueryChanged, state.searchBarState.suggestionListState.onFocusChanged)
    Toggle(R.string.profile_form_current_job, state.isCurrentJob, state.onIsCurrentJobToggle)
    DateField(R.string.profile_form_start_date, state.startDate, state.onStartDateSelected)
    // A current job has no end date.
    if (!state.isCurrentJob) DateField(R.string.profile_form_end_date, state.endDate, state.onEndDateSelected)
    Field(R.string.profile_form_work_summary, state.workSummaryState.searchFieldState.value, state.workSummaryError,
        state.workSummaryState.suggestionListState.onQueryChanged, state.workSummaryState.suggestionListState.onFocusChanged)
    // Editing an entry updates it in place; otherwise saving appends a new one. The button is
    // disabled while the form has a validation error.
    Button(
        onClick = if (state.isEditing) state.onUpdateExperienceClicked else state.onSaveExperienceClicked,
        enabled = !state.hasValidationError,
        modifier = Modifier.fillMaxWidth(),
    ) { Text(stringResource(R.string.profile_form_save)) }
    if (state.isEditing) TextButton(onClick = state.onDeleteExperienceClicked) { Text(stringResource(R.string.profile_form_delete)) }
    // Cancel drops the draft entry and returns to the profile form without changing the list.
    TextButton(onClick = onDismiss) { Text(stringResource(R.string.profile_form_cancel)) }
}

/** A text with the part matching the search in bold; clickable when [onClick] is given. */
@Composable
private fun Highlighted(text: String, highlight: IntRange?, onClick: (() -> Unit)?) {
    val annotated = buildAnnotatedString {
        append(text)
        // The bold span runs from the highlight's first index to its last, capped at the text
        // length. For the text Chef and a highlight of 2..9, it styles 2 to 4.
        highlight?.let { addStyle(SpanStyle(fontWeight = FontWeight.Bold), it.first, minOf(it.last, text.length)) }
    }
    // Only a given onClick makes the row clickable.
    Text(annotated, (onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier).fillMaxWidth().padding(8.dp))
}

/** A labelled value that opens its options (or runs [onOpen]) when clicked. */
@Composable
private fun Choice(label: Int, value: String, options: List<Pair<String, () -> Unit>>, onOpen: (() -> Unit)? = null) {
    var expanded by remember { mutableStateOf(false) }
    // With onOpen, the click runs it and never expands: invoke returns Unit, which is not null, so
    // the run block is skipped. Without onOpen, the click shows or hides the option list.
    OutlinedButton(onClick = { onOpen?.invoke() ?: run { expanded = !expanded } }, modifier = Modifier.fillMaxWidth()) {
        Text(if (value.isEmpty()) stringResource(label) else "${stringResource(label)}: $value")
    }
    // Picking an option collapses the list before running its action.
    if (expanded) options.forEach { (name, onSelected) ->
        Text(name, Modifier.fillMaxWidth().clickable { expanded = false; onSelected() }.padding(8.dp))
    }
}

@Composable
private fun DateField(label: Int, date: Instant?, onChange: (Instant?) -> Unit) {
    // remember has no key, so the text is seeded once from date, formatted in UTC. After that it
    // follows only what is typed.
    var text by remember { mutableStateOf(date?.let { DATE.format(it.atOffset(ZoneOffset.UTC)) }.orEmpty()) }
    Field(label, text, null, { value ->
        text = value
        // Every keystroke parses the whole text. Text that does not parse sends null, so the
        // form's date is cleared while typing. For example, 03/04/199 gives null and 03/04/1990
        // gives midnight UTC on 3 April 1990.
        onChange(runCatching { LocalDate.parse(value, DATE).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull())
    })
}

private val DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy")

@Composable
private fun Field(label: Int, value: String, error: Int?, onChange: (String) -> Unit, onFocusLost: (() -> Unit)? = null) {
    // Not a state: the field's focus is only compared with its last value, never drawn.
    val focused = remember { BooleanArray(1) }
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        isError = error != null,
        supportingText = error?.let { { Text(stringResource(it)) } },
        modifier = Modifier.fillMaxWidth().onFocusChanged {
            // Calls onFocusLost only on a change from focused to not focused. The first unfocused
            // callback a field gets does not trigger it.
            if (focused[0] && !it.isFocused) onFocusLost?.invoke()
            focused[0] = it.isFocused
        },
    )
}

@Composable
private fun Toggle(label: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles; the switch has no handler of its own and only shows the state.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(stringResource(label))
        Switch(checked = checked, onCheckedChange = null)
    }
}
