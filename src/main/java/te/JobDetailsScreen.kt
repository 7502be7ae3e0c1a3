/*
 * Builds the job details screen as a scaffold whose bottom bar, top bar actions and body all read
 * one JobDetailViewState, with user actions passed out through callbacks. A non-null error sets
 * the snackbar host's type and feeds an error snackbar that shares the scaffold's state.
 */
package te

import androidx.compose.runtime.Composable

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.graphics.Color

import messages.ErrorTypes
import Od.Snackbars
import Od.TopAppBars
import Od.TopBarLayout

import se.JobDetailViewState

import java.time.Clock

/**
 * The tint is passed only to the bottom bar, and the clock only to the body.
 */
@Composable
fun JobDetailsScreen(
    onBack: () -> Unit,
    tint: Color = MaterialTheme.colors.primary,
    onShare: () -> Unit,
    onReport: () -> Unit,
    onJobViewOrApplyClick: () -> Unit,
    onToggleJobSaveClick: () -> Unit,
    onSearchSelect: (String) -> Unit,
    onSalaryGraphImpression: @Composable (Boolean) -> Unit,
    jobDetailViewState: JobDetailViewState,
    error: ErrorTypes?,
    clock: Clock = Clock.systemUTC()
) {
    // This holds a whole ScaffoldState, not just a snackbar host state. Its inner
    // snackbarHostState is reused by the error snackbar further down.
    val snackbarHostState = rememberScaffoldState()

    // The body only takes the bottom part of the scaffold padding, which makes room for the bottom
    // bar. Its top spacing comes from TopBarLayout's own contentPadding.
    Scaffold(
        snackbarHost = { hostState ->
            // The snackbar host is only shown when there is an error to report
            if (error != null) {
                Snackbars.SnackbarHost(hostState, type = error.type)
            }
        },
        bottomBar = {
            JobDetailsBottomBar.Content(tint, onJobViewOrApplyClick, jobDetailViewState, onToggleJobSaveClick)
        },
        scaffoldState = snackbarHostState
    ) { innerPadding ->
        TopBarLayout.Content({
            TopAppBars.JoraTopAppBar(
                modifier = it,
                onBack = onBack
            ) {
                JobDetailsActions.Content(jobDetailViewState, onShare, onReport)
            }
        }) { contentPadding ->
            JobDetailsBody.Content(contentPadding, innerPadding.calculateBottomPadding(), jobDetailViewState, onSalaryGraphImpression, onSearchSelect, clock)
            // Reusing the scaffold's host state makes this snackbar show in the host declared
            // above.
            Snackbars.ErrorSnackbar(snackbarHostState.snackbarHostState, error)
        }
    }

}
