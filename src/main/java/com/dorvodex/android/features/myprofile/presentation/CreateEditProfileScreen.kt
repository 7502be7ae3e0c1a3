package com.dorvodex.android.features.myprofile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/**
 * The create or edit profile form: name, phone, location, current role, about me, resume, right to
 * work and visibility, with each field's error once the user has tried to save.
 */
@Composable
fun CreateEditProfileScreen(viewModel: CreateEditProfileViewModel, onPickResume: () -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (viewModel.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        val form = viewModel.formData ?: return@Column
        val errors = viewModel.errors
        Field(R.string.profile_form_first_name, form.firstName, errors.firstName, viewModel::onFirstNameChanged)
        Field(R.string.profile_form_last_name, form.lastName, errors.lastName, viewModel::onLastNameChanged)
        Field(R.string.profile_form_phone, form.phone, errors.phone, viewModel::onPhoneChanged)
        Field(R.string.profile_form_location, form.location, errors.location, viewModel::onLocationChanged)
        Field(R.string.profile_form_current_role, form.currentRole, null, viewModel::onCurrentRoleChanged)
        Field(R.string.profile_form_about_me, form.aboutMe, null, viewModel::onAboutMeChanged)

        Text(form.resume.ifEmpty { stringResource(R.string.profile_form_no_resume) })
        errors.resume?.let { Text(stringResource(it)) }
        OutlinedButton(onClick = onPickResume) { Text(stringResource(R.string.profile_form_upload_resume)) }

        Toggle(R.string.profile_form_eligible_to_work, form.eligibleToWork, viewModel::onWorkRightsChanged)
        Toggle(R.string.profile_form_hidden, form.hidden, viewModel::onVisibilityChanged)

        Button(onClick = viewModel::onSaveClicked, enabled = !viewModel.isLoading, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.profile_form_save))
        }
    }

    viewModel.message?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::onMessageDismissed,
            confirmButton = { TextButton(onClick = viewModel::onMessageDismissed) { Text(stringResource(android.R.string.ok)) } },
            text = { Text(stringResource(message)) },
        )
    }
}

@Composable
private fun Field(label: Int, value: String, error: Int?, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        isError = error != null,
        supportingText = error?.let { { Text(stringResource(it)) } },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun Toggle(label: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(label))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
