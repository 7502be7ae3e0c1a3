/*
 * Draws one of four screens from QuickApplyViewModel's current UI state: a spinner, a load error
 * with a retry, the application form, or the application-submitted screen driven by
 * ApplicationSubmittedViewModel. The form reads each field's value and error, plus the resume and
 * submit flags, from the Form state. Every edit, focus, tap and pick goes back to
 * QuickApplyViewModel as a method call. The one exception is choosing a resume, which goes out as
 * ApplyEffect.PickDocument on the view model's eventChannel. The submitted screen asks for related
 * jobs when it first appears, then shows the NPS survey, the feedback box or the related jobs, as
 * its view model reports.
 */
package com.dorvodex.android.features.quickapply.presentation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import com.dorvodex.android.features.quickapply.presentation.ApplicationSubmittedViewModel
import com.dorvodex.android.features.quickapply.presentation.QuickApplyViewModel
import java.time.Clock
import submittedstate.ViewState
import ui.QuickApplyUiState

/**
 * The quick-apply screen: the form until the application went through, then the
 * application-submitted screen (survey, related jobs).
 */
@Composable
fun QuickApplyScreen(viewModel: QuickApplyViewModel, submittedViewModel: ApplicationSubmittedViewModel, clock: Clock) {
    when (val state = viewModel.currentUiState) {
        QuickApplyUiState.Initial -> Loading()
        QuickApplyUiState.LoadError -> Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.quick_apply_load_error))
            // Retry only calls loadForm again; what shows next is whatever state that call leaves
            // in currentUiState.
            TextButton(onClick = viewModel::loadForm) { Text(stringResource(R.string.quick_apply_retry)) }
        }
        is QuickApplyUiState.Form -> QuickApplyForm(viewModel, state)
        // Once the state is Submitted the form is gone for good here; everything below the title
        // comes from submittedViewModel's own view state.
        QuickApplyUiState.Submitted -> ApplicationSubmitted(submittedViewModel)
    }
}

@Composable
private fun Loading() {
    CircularProgressIndicator(Modifier.padding(16.dp))
}

@Composable
private fun QuickApplyForm(viewModel: QuickApplyViewModel, state: QuickApplyUiState.Form) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.quick_apply_title), style = MaterialTheme.typography.h6)
        TextButton(onClick = { viewModel.onViewJobClicked(context) }) { Text(stringResource(R.string.quick_apply_view_job)) }
        FormField(R.string.quick_apply_full_name, state.fullName, viewModel::onFullNameChanged, viewModel::onFullNameFocused)
        FormField(R.string.quick_apply_email, state.email, viewModel::onEmailChanged, viewModel::onEmailFocused)
        FormField(R.string.quick_apply_phone, state.phone, viewModel::onPhoneChanged, viewModel::onPhoneFocused)
        FormField(R.string.quick_apply_location, state.location, { viewModel.onLocationChanged(it) }, viewModel::onLocationFocused)
        // The spinner and the suggestion rows sit right under the location field; tapping a row
        // passes that exact suggestion text to onLocationSelected.
        if (state.isLoadingSuggestions) CircularProgressIndicator()
        state.locationSuggestions.forEach { suggestion ->
            Text(
                suggestion,
                Modifier.fillMaxWidth().clickable { viewModel.onLocationSelected(suggestion) }.padding(8.dp)
            )
        }
        FormField(R.string.quick_apply_role, state.role, viewModel::onRoleChanged, viewModel::onRoleFocused)
        FormField(R.string.quick_apply_cover_letter, state.coverLetter, viewModel::onCoverLetterChanged, viewModel::onCoverLetterFocused)

        Text(stringResource(R.string.quick_apply_resume), style = MaterialTheme.typography.subtitle1)
        val resume = state.resume
        // The file name row and its remove button appear only once the resume has a file name;
        // removeResume is expected to clear it.
        if (resume.fileName != null) {
            Row {
                Text(resume.fileName, Modifier.weight(1f).padding(top = 12.dp))
                TextButton(onClick = viewModel::removeResume) { Text(stringResource(R.string.quick_apply_remove_resume)) }
            }
        }
        // These three lines are checked separately, so an upload message, a failure message and a
        // resume error can show at the same time; error is a string resource id.
        if (resume.isUploading) Text(stringResource(R.string.quick_apply_uploading))
        if (resume.uploadFailed) Text(stringResource(R.string.quick_apply_upload_failed), color = MaterialTheme.colors.error)
        resume.error?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        // Picking a file is emitted straight onto eventChannel so the activity can open the
        // picker; tryEmit does not suspend, which a click handler cannot do, and its result is not
        // checked.
        TextButton(onClick = { viewModel.eventChannel.tryEmit(ApplyEffect.PickDocument) }) {
            Text(stringResource(R.string.quick_apply_choose_resume))
        }

        if (state.submitFailed) Text(stringResource(R.string.quick_apply_submit_failed), color = MaterialTheme.colors.error)
        // Disabled while isSubmitting, so a second tap cannot start another submit while one is
        // still running.
        Button(onClick = viewModel::onSubmitClicked, enabled = !state.isSubmitting, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.quick_apply_submit))
        }
        Row {
            TextButton(onClick = viewModel::onPrivacyPolicyClicked) { Text(stringResource(R.string.quick_apply_privacy)) }
            TextButton(onClick = viewModel::onTermsClicked) { Text(stringResource(R.string.quick_apply_terms)) }
        }
    }
}

/**
 * label and field.error are string resource ids; onFocused fires each time the field gains focus,
 * not when it loses it.
 */
@Composable
private fun FormField(label: Int, field: QuickApplyUiState.Field, onChange: (String) -> Unit, onFocused: () -> Unit) {
    Column {
        OutlinedTextField(
            value = field.value,
            onValueChange = onChange,
            label = { Text(stringResource(label)) },
            isError = field.error != null,
            modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onFocused() },
        )
        field.error?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
    }
}

@Composable
private fun ApplicationSubmitted(viewModel: ApplicationSubmittedViewModel) {
    // Keyed on Unit, so loadRelatedJobs runs once when this screen enters composition, and again
    // only if it leaves and comes back.
    LaunchedEffect(Unit) { viewModel.loadRelatedJobs() }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.application_submitted_title), style = MaterialTheme.typography.h6)
        when (val state = viewModel.getViewState()) {
            ViewState.Loading -> Loading()
            ViewState.NpsSurvey -> {
                Text(stringResource(R.string.nps_question))
                Row {
                    (0..10).forEach { score ->
                        Text(
                            "$score",
                            Modifier.clickable { viewModel.setNpsScore(score) }.padding(6.dp)
                        )
                    }
                }
            }
            ViewState.NpsFeedback -> {
                // Plain remember, so the typed feedback lives only while this branch is composed
                // and is lost on a configuration change or when the state moves on.
                var feedback by remember { mutableStateOf("") }
                OutlinedTextField(
                    value = feedback,
                    onValueChange = { feedback = it },
                    label = { Text(stringResource(R.string.nps_feedback_title)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(onClick = { viewModel.submitFeedback(feedback) }) { Text(stringResource(R.string.nps_submit)) }
            }
            is ViewState.RelatedJobs -> {
                // The thanks line shows above the related jobs only when the survey was completed.
                if (state.surveyCompleted) Text(stringResource(R.string.nps_thanks))
                // The heading is left out when there are no related jobs, so an empty list shows
                // only the title and, if set, the thanks and View all.
                if (state.items.isNotEmpty()) {
                    Text(stringResource(R.string.application_submitted_related), style = MaterialTheme.typography.subtitle1)
                }
                state.items.forEach { item ->
                    Row(Modifier.fillMaxWidth()) {
                        // Only the text column opens the job through item.onApply; the save button
                        // beside it is outside that click area.
                        Column(Modifier.weight(1f).clickable(onClick = item.onApply).padding(8.dp)) {
                            Text(item.job.content.title, style = MaterialTheme.typography.subtitle1)
                            Text("${item.job.content.company} · ${item.job.content.location}")
                        }
                        TextButton(onClick = item.onSave) {
                            // The label follows item.isSaved; onSave must change that flag for the
                            // label to change.
                            Text(stringResource(if (item.isSaved) R.string.related_job_saved else R.string.related_job_save))
                        }
                    }
                }
                if (state.showViewAll) {
                    TextButton(onClick = viewModel::onViewAllClicked) { Text(stringResource(R.string.application_submitted_view_all)) }
                }
            }
        }
    }
}
