/*
 * Renders the view-profile screen from a ViewStateResource: a centred spinner while loading, an
 * error message with retry, or the scrolling profile details, with a snackbar host laid over the
 * bottom. Most sections show only when their enabled flag is set and they have a value. A pending
 * snackbar message is shown once per message object and then reported through messageDismissed.
 */
package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.roles.singletons.ProfileViewState
import app.roles.singletons.ViewStateResource
import app.shift.ShiftTypes
import app.shift.SpecificShiftTime
import com.dorvodex.android.R
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.domain.UnrecoverableError
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import snackbar.SnackBarMessage
import ui.jobs.ErrorMapper

/**
 * The view profile screen: the user's profile with its enabled sections, the resume download, and
 * the snackbar of the latest message.
 */
@Composable
fun ProfileContent(uiState: ViewStateResource, events: SnackBarMessage?) {
    val snackbarHostState = remember { SnackbarHostState() }
    Box(Modifier.fillMaxSize()) {
        when (uiState) {
            ViewStateResource.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            is ViewStateResource.Error -> ErrorContent(uiState)
            is ViewStateResource.Success -> ProfileDetails(uiState.data)
        }
        // It is drawn after the content inside the Box, so the snackbar sits above it at the
        // bottom edge.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
    if (events != null) {
        // The text is resolved here, during composition, because stringResource cannot be called
        // inside the LaunchedEffect coroutine.
        val text = stringResource(events.message)
        // The effect is keyed on the message object, so a new message restarts it, while
        // recomposing with the same message does not show it again. showSnackbar suspends until
        // the snackbar is dismissed or times out, so messageDismissed runs only after that.
        LaunchedEffect(events) {
            snackbarHostState.showSnackbar(text)
            events.messageDismissed()
        }
    }
}

@Composable
private fun ErrorContent(error: ViewStateResource.Error) {
    val exception = error.exception
    // UnrecoverableError carries its own message id; JoraException and every other exception go
    // through ErrorMapper, using two different methods.
    val message = when (exception) {
        is UnrecoverableError -> exception.msgId
        is JoraException -> ErrorMapper().toMessageId(exception)
        else -> ErrorMapper().mapToMessageId(exception)
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(message))
        TextButton(onClick = error.onRetryClicked) { Text(stringResource(R.string.retry)) }
    }
}

@Composable
private fun ProfileDetails(state: ProfileViewState) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(state.initials, style = MaterialTheme.typography.headlineMedium)
        Text(state.fullName, style = MaterialTheme.typography.titleLarge)
        Field(R.string.profile_view_phone, state.phone)
        if (state.locationEnabled) Field(R.string.profile_view_location, state.location)
        state.currentRole?.let { Field(R.string.profile_view_current_role, it.title) }
        if (state.aboutMeEnabled) state.aboutMe?.let { Field(R.string.profile_view_about_me, it) }

        Field(R.string.profile_view_resume, state.resume.name)
        if (state.resume.enabled) {
            Button(onClick = state.onViewResumeClicked) { Text(stringResource(R.string.profile_view_resume_download)) }
        }

        // A code such as "au" becomes Locale("", "AU") and its country name in the device
        // language, e.g. "Australia". With no code the country part is empty, which leaves ": "
        // followed by the label.
        val workRightsCountry = state.workRights.text?.let { Locale("", it.uppercase()).displayCountry }.orEmpty()
        Field(R.string.profile_view_work_rights, "$workRightsCountry: " + stringResource(state.workRights.label))
        Field(R.string.profile_view_visibility, stringResource(state.visibility.name))

        if (state.workHistories.isNotEmpty()) {
            Field(R.string.profile_view_work_history, state.workHistories.joinToString("\n") { "${it.jobTitle}, ${it.businessName}" })
        }
        // Job types show only when they are enabled and the list is non-empty; each value is a
        // string resource, resolved before joining.
        if (state.jobTypes.enabled && state.jobTypes.values.isNotEmpty()) {
            Field(R.string.profile_view_job_types, state.jobTypes.values.map { stringResource(it) }.joinToString(", "))
        }
        if (state.rolesEnabled && state.rolePreferences.isNotEmpty()) {
            Field(R.string.profile_view_role_preferences, state.rolePreferences.joinToString(", "))
        }
        if (state.dob.enabled) Field(R.string.profile_view_dob, state.dob.text)
        if (state.citizenship.enabled) Field(R.string.profile_view_citizenship, state.citizenship.text)
        // Education and gender show only when they are enabled and their resource id is non-null.
        if (state.education.enabled) state.education.resId?.let { Field(R.string.profile_view_education, stringResource(it)) }
        if (state.gender.enabled) state.gender.resId?.let { Field(R.string.profile_view_gender, stringResource(it)) }
        if (state.shiftsEnabled) state.availability?.let { Field(R.string.profile_view_availability, availabilityText(it)) }
    }
}

/** Each day with the shifts chosen for it, one a line, e.g. "Monday: Morning, Evening". */
@Composable
private fun availabilityText(time: SpecificShiftTime): String {
    // names holds dayCount labels from getDayLabelRes. Each label's index is passed as the shift
    // argument of isWeekDayShiftSelected below.
    val shifts = ShiftTypes()
    val names = List(shifts.dayCount) { stringResource(shifts.getDayLabelRes(it)) }
    // Each DayOfWeek entry is passed as the day index, with Monday as 0. A day with no selected
    // shift gives null and is dropped. For example, if only day 0 has shifts 0 and 2 selected, the
    // result is the single line "Monday: " followed by labels 0 and 2.
    return DayOfWeek.entries.mapIndexedNotNull { day, dayOfWeek ->
        names.filterIndexed { shift, _ -> time.isWeekDayShiftSelected(day, shift) }.takeIf { it.isNotEmpty() }
            ?.joinToString(", ", prefix = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()) + ": ")
    }.joinToString("\n")
}

/**
 * Each field is its label over its value, followed by a divider across the column.
 */
@Composable
private fun Field(label: Int, value: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
        Text(value)
    }
    HorizontalDivider()
}
