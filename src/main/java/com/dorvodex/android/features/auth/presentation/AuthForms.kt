/*
 * Compose forms for signing in and creating an account, each drawn from its view model's state and
 * sending every edit and click straight back to it. Both share CredentialsFields for email and
 * password, FormMessages for loading, error and notice, and LabelledCheckbox for their options.
 * The checkbox values are also held locally with rememberSaveable, so they survive recreation
 * while the view model is told of each change.
 */
package com.dorvodex.android.features.auth.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.viewmodel.SignInScreenViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.SignUpScreenViewModel
import viewstate.AuthViewState

/**
 * The sign-in form: email, password, remember me, sign in, forgot password, resend confirmation.
 */
@Composable
internal fun SignInForm(viewModel: SignInScreenViewModel, onSignInClicked: () -> Unit) {
    val state = viewModel.viewState
    // Starts checked, and is kept across configuration changes; its value goes with each login
    // request.
    var rememberMe by rememberSaveable { mutableStateOf(true) }
    // Keyed on Unit, so the view is reported once when the form enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onScreenViewed() }
    Column {
        CredentialsFields(
            state,
            onEmailChanged = viewModel::onEmailChanged,
            onClearEmail = viewModel::onClearEmail,
            onPasswordChanged = viewModel::onPasswordChanged,
            onPasswordVisibilityToggled = viewModel::onPasswordVisibilityToggled,
        )
        LabelledCheckbox(rememberMe, R.string.auth_remember_me) {
            rememberMe = it
            viewModel.onRememberMeChanged(it)
        }
        FormMessages(state)
        // The host's click callback runs before onLogin, so the host reacts to the click first.
        Button(
            onClick = {
                onSignInClicked()
                viewModel.onLogin(rememberMe)
            },
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.auth_sign_in_button)) }
        TextButton(onClick = viewModel::onForgotPasswordClicked) { Text(stringResource(R.string.auth_forgot_password)) }
        TextButton(onClick = viewModel::onResendConfirmationEmailClicked) { Text(stringResource(R.string.auth_resend_confirmation)) }
        TextButton(onClick = viewModel::onRegisterClicked) { Text(stringResource(R.string.auth_no_account)) }
        TextButton(onClick = viewModel::onSocialSignInClicked) { Text(stringResource(R.string.auth_social_sign_in)) }
        TextButton(onClick = viewModel::onPrivacyPolicyClicked) { Text(stringResource(R.string.auth_privacy_link)) }
    }
}

/**
 * The sign-up form: email, password, terms (required) and marketing opt-in, create account.
 */
@Composable
internal fun SignUpForm(viewModel: SignUpScreenViewModel, onSignUpClicked: () -> Unit) {
    val state = viewModel.state
    var termsAccepted by rememberSaveable { mutableStateOf(false) }
    var marketing by rememberSaveable { mutableStateOf(false) }
    // Reports leaving the sign-up screen when the form leaves composition, for example when the
    // user switches to sign-in or the activity closes.
    DisposableEffect(Unit) { onDispose { viewModel.trackScreenExit() } }
    Column {
        CredentialsFields(
            state,
            onEmailChanged = viewModel::onEmailChanged,
            onClearEmail = { viewModel.onEmailChanged("") },
            onPasswordChanged = viewModel::onPasswordChanged,
            onPasswordVisibilityToggled = null,
        )
        LabelledCheckbox(termsAccepted, R.string.auth_accept_terms) {
            termsAccepted = it
            viewModel.onTermsChecked(it)
        }
        LabelledCheckbox(marketing, R.string.auth_marketing_opt_in) {
            marketing = it
            viewModel.onMarketingChecked(it)
        }
        FormMessages(state)
        Button(
            onClick = {
                onSignUpClicked()
                viewModel.onCreateAccount()
            },
            enabled = termsAccepted && !state.isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.auth_create_account_button)) }
        TextButton(onClick = viewModel::onLogInClicked) { Text(stringResource(R.string.auth_have_account)) }
        TextButton(onClick = viewModel::onTermsOfServiceClicked) { Text(stringResource(R.string.auth_terms_link)) }
        TextButton(onClick = viewModel::onPrivacyPolicyClicked) { Text(stringResource(R.string.auth_privacy_link)) }
        TextButton(onClick = viewModel::dismissScreen) { Text(stringResource(R.string.auth_not_now)) }
    }
}

@Composable
private fun CredentialsFields(
    state: AuthViewState,
    onEmailChanged: (String) -> Unit,
    onClearEmail: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPasswordVisibilityToggled: (() -> Unit)?,
) {
    // Each text field shows its supporting text only when its error resource is set, and marks
    // itself as an error at the same time.
    OutlinedTextField(
        value = state.email,
        onValueChange = onEmailChanged,
        label = { Text(stringResource(R.string.auth_email)) },
        isError = state.emailError != null,
        supportingText = state.emailError?.let { { Text(stringResource(it)) } },
        trailingIcon = if (state.email.isNotEmpty()) {
            { TextButton(onClick = onClearEmail) { Text(stringResource(R.string.auth_clear_email)) } }
        } else null,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    OutlinedTextField(
        value = state.password,
        onValueChange = onPasswordChanged,
        label = { Text(stringResource(R.string.auth_password)) },
        isError = state.passwordError != null,
        supportingText = state.passwordError?.let { { Text(stringResource(it)) } },
        visualTransformation = if (state.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = onPasswordVisibilityToggled?.let {
            {
                TextButton(onClick = it) {
                    Text(stringResource(if (state.isPasswordVisible) R.string.auth_hide_password else R.string.auth_show_password))
                }
            }
        },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun FormMessages(state: AuthViewState) {
    // Spinner, error and notice are checked independently, so more than one can show at once.
    if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(8.dp))
    state.error?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(vertical = 8.dp)) }
    state.notice?.let { Text(stringResource(it), modifier = Modifier.padding(vertical = 8.dp)) }
}

@Composable
private fun LabelledCheckbox(checked: Boolean, label: Int, onCheckedChange: (Boolean) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
    ) {
        // Null leaves the box without its own click handling, so a tap is handled once, by the
        // row.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(stringResource(label))
    }
}
