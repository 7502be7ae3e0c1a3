/*
 * Hosts a Compose location-preferences screen in a Hilt-aware activity backed by a
 * JobPreferencesViewModel. The screen shows LocationPreferenceView with the locations in the view
 * model's content, and a save calls saveLocations. When messageState becomes non-null, the screen
 * returns that ErrorTypes as RESULT_OK and finishes. The nested contract lets a caller launch the
 * activity and read that value back. Snackbar messages travel through dialogState: the location
 * view writes it, ShowMessageEffect shows it on the scaffold's host, and the snackbarHost slot
 * renders it with JobPreferencesDialog.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.LocationPreferenceView
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.AndroidEntryPoint
import app.jobs.JobPreferencesViewModel
import lifecycle.LifecycleObserverEffect
import messages.ErrorTypes
import messages.JobPreferencesDialog
import messages.ShowMessageEffect
import progress.JobPreferencesProgress
import theme.AppTheme
import com.dorvodex.android.presentation.activities.BaseActivity
import theme.ThemeDefaults
import toolbar.BackButtonIcon

@AndroidEntryPoint
class JobPreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                JobPreferencesScreen(this@JobPreferencesActivity)
            }
        }
    }

    /**
     * Launched with Unit. The caller gets back the ErrorTypes stored under RESULT, or null when
     * the activity closes without RESULT_OK, as happens when the back button only calls finish.
     */
    class JobPreferencesContract : ActivityResultContract<Unit, ErrorTypes?>() {

        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, JobPreferencesActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ErrorTypes? {
            return if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(RESULT) else null
        }

        companion object {
            private const val RESULT = "RESULT"
            /**
             * The only writer of the extra that parseResult reads; both sides use the private
             * RESULT key, so the two stay in step.
             */
            fun buildResultIntent(result: ErrorTypes) = Intent().apply {
                putExtra(RESULT, result)
            }
        }
    }
}

@Composable
private fun JobPreferencesScreen(activity: JobPreferencesActivity) {
    val viewModel = hiltViewModel<JobPreferencesViewModel>()

    // This is checked on every recomposition, so as soon as messageState holds a value the screen
    // hands it back and closes rather than staying open.
    viewModel.messageState?.let {
        activity.setResult(Activity.RESULT_OK, JobPreferencesActivity.JobPreferencesContract.buildResultIntent(it))
        activity.finish()
    }

    val scaffoldState = rememberScaffoldState()
    // Tracking runs on each resume, not only on first creation, so coming back to the activity
    // logs another screen view.
    LifecycleObserverEffect(
        onResume = {
            trackScreenView(JobPreferencesActivity::class.java, Screen.MyProfileLocationPreferences)
        },
    )

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { BackButton(activity) },
        snackbarHost = { hostState ->
            viewModel.dialogState?.let {
                JobPreferencesDialog(hostState, message = it.message)
            }
        },
        content = { paddingValues ->
            JobPreferencesBody(viewModel, scaffoldState.snackbarHostState, paddingValues)
        },
    )
}

@Composable
private fun BackButton(activity: Activity) {
    BackButtonIcon(
        // Toolbar title
        stringResource(2131952526),
        onClick = { activity.finish() },
    )
}

@Composable
private fun JobPreferencesBody(
    viewModel: JobPreferencesViewModel,
    snackbarHostState: SnackbarHostState,
    paddingValues: PaddingValues
) {
    // The form appears only once viewState.content holds the selected locations; until then only
    // the progress indicator can show.
    viewModel.viewState.content?.let { locations ->
        LocationPreferenceView(
            header = { Text(stringResource(R.string.my_profile_job_locations_subtitle)) },
            buttonTextRes = R.string.global_action_save,
            onClickNext = { viewModel.saveLocations(it) },
            selectedLocations = locations,
            paddingValues = paddingValues,
            snackbarCallback = { viewModel.dialogState = it },
        )
    }

    // Drives the scaffold's snackbar host from dialogState, which the location view sets through
    // its snackbar callback.
    ShowMessageEffect(snackbarHostState, viewModel.dialogState)

    // This check does not depend on content, so the progress indicator and the form can be present
    // together.
    if (viewModel.viewState.isLoading) {
        JobPreferencesProgress(ThemeDefaults.progressStyle)
    }
}
