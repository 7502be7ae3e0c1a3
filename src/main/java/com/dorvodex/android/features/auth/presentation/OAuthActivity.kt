/*
 * Hosts the account forms in Compose and turns their view model events into screen changes or a
 * finished activity. The form on show is kept as an OAuthFlowType name: sign-up shows for
 * CreateAccount, sign-in for anything else. Events from the authentication, sign-in and sign-up
 * view models all go through handleEvent, which swaps the form, shows messages, opens links or
 * finishes. createIntent builds the launch intent with the start form and an AuthConfig.
 */
package com.dorvodex.android.features.auth.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.browser.CustomTabsLauncher
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.viewmodel.AuthenticationActivityViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.AuthenticationViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.SignInScreenViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.SignUpScreenViewModel
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.activities.BaseActivity
import effects.CollectEvents
import events.AuthEvent
import oauth.OAuthFlowType
import socialauth.SmartLock
import theme.AppTheme
import tracking.Analytics

/**
 * The account screen: signs in or creates an account with email and password on the app's
 * backend, starting on the form the caller asks for, and closes once a user is signed in.
 */
class OAuthActivity : BaseActivity() {

    /**
     * All four view models are scoped to this activity, so they outlive configuration changes
     * along with the form state.
     */
    private val activityViewModel by viewModels<AuthenticationActivityViewModel>()
    private val authenticationViewModel by viewModels<AuthenticationViewModel>()
    private val signInViewModel by viewModels<SignInScreenViewModel>()
    private val signUpViewModel by viewModels<SignUpScreenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    // Seeded from the start screen only the first time; afterwards the saved name
                    // wins across recreation.
                    var form by rememberSaveable { mutableStateOf(activityViewModel.startScreen) }
                    // One handler for every event source, with a setter that stores the new form's
                    // name.
                    val handle: (AuthEvent) -> Unit = { event -> handleEvent(event) { form = it.name } }
                    CollectEvents(lifecycle, authenticationViewModel.getState(), handle)
                    CollectEvents(lifecycle, signInViewModel.getEvents(), handle)
                    CollectEvents(lifecycle, signUpViewModel.eventFlow, handle)

                    Column(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            authenticationViewModel.getViewState().title?.let {
                                Text(stringResource(it), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                            }
                            TextButton(onClick = authenticationViewModel::onDismiss) { Text(stringResource(R.string.auth_close)) }
                        }
                        // Compared by enum name: any other value, including an unknown one, falls
                        // back to sign-in.
                        if (form == OAuthFlowType.CreateAccount.name) {
                            SignUpForm(signUpViewModel, onSignUpClicked = authenticationViewModel::onSignUpClicked)
                        } else {
                            SignInForm(signInViewModel, onSignInClicked = authenticationViewModel::onSignInClicked)
                        }
                        OutlinedButton(onClick = authenticationViewModel::onAppleClicked, modifier = Modifier.padding(top = 16.dp)) {
                            Text(stringResource(R.string.auth_apple_sign_in))
                        }
                    }
                }
            }
        }
    }

    private fun handleEvent(event: AuthEvent, showForm: (OAuthFlowType) -> Unit) {
        // Close sets RESULT_OK, while Dismiss finishes without a result, leaving the caller the
        // default RESULT_CANCELED.
        when (event) {
            AuthEvent.Close -> {
                signInViewModel.onAuthFlowFinished()
                // Both form view models hear that the flow is over before the activity finishes.
                signUpViewModel.onSignUpCompleted()
                setResult(Activity.RESULT_OK)
                finish()
            }
            AuthEvent.Dismiss -> {
                signInViewModel.onAuthFlowFinished()
                finish()
            }
            AuthEvent.Login -> showForm(OAuthFlowType.Login)
            AuthEvent.CreateAccount -> showForm(OAuthFlowType.CreateAccount)
            // The new account signs in with the credentials just chosen.
            is AuthEvent.AccountCreated -> {
                // After sign-up the screen switches to sign-in and fills in the email and password
                // the user just chose.
                showForm(OAuthFlowType.Login)
                signInViewModel.onCredentialsChanged(event.email, event.password)
            }
            // The user is signed in; saving the credentials (Smart Lock, a stand-in) is not available.
            is AuthEvent.PrefillCredentials -> {
                if (!SmartLock.canSave()) Toast.makeText(this, R.string.auth_smart_lock_not_available, Toast.LENGTH_SHORT).show()
                // Finishes with success whether or not the message above was shown.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is AuthEvent.OpenUrl ->
                CustomTabsLauncher(this, Analytics(App.get().analyticsLogger())).openInCustomTab(event.url)
            is AuthEvent.Message -> Toast.makeText(this, event.textRes, Toast.LENGTH_SHORT).show()
            is AuthEvent.Loading, is AuthEvent.Progress -> Unit
        }
    }

    companion object {
        fun createIntent(context: Context, flowType: OAuthFlowType): Intent {
            // Only Login maps to the Login screen; any other flow type opens as SignUp, and that
            // screen is also recorded as the source.
            val screen = if (flowType == OAuthFlowType.Login) Screen.Login else Screen.SignUp
            return Intent(context, OAuthActivity::class.java)
                .putExtra("startScreen", flowType.name)
                .putExtra("configKey", AuthConfig(screen, screen, flowType))
        }

        /**
         * Both of these only build the intent through createIntent; the caller still has to launch
         * it.
         */
        fun newIntent(activity: Activity, flowType: OAuthFlowType): Intent = createIntent(activity, flowType)

        fun start(context: Context, flowType: OAuthFlowType): Intent = createIntent(context, flowType)
    }
}
