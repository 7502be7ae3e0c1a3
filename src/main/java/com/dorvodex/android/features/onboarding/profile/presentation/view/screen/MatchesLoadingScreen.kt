package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import buttons.PrimaryButton
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.domain.model.OnboardingFormData
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Screen
import effects.ObserveEffects
import lifecycle.LifecycleObserverEffect
import locationsearch.OnboardingFormViewModel
import locationsearch.OnboardingResult
import onboarding.profile.screen.MatchesLoadingSingletons
import theme.bold
import theme.primaryText
import theme.progressTrack
import theme.screenBackground

@Composable
fun MatchesLoadingScreen(
    formData: OnboardingFormData,
    onOnboardingCompleted: () -> Unit
) {
    val viewModel: OnboardingFormViewModel = hiltViewModel()

    // The flag starts false, meaning not yet submitted, and rememberSaveable keeps it across
    // configuration changes.
    val loaded = rememberSaveable { createLoadedState() }
    val navController = rememberNavController()
    val events = viewModel.events

    // The profile is submitted only once, also across recreation
    if (!readLoadedState(loaded)) {
        // The flag is set before the form data goes to the view model, so the next composition
        // skips this branch and the same data is not submitted a second time.
        LaunchedEffect(Unit) {
            setLoadedState(loaded, true)
            viewModel.updateFormData(formData)
        }
    }

    val scaffoldState = rememberScaffoldState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Each effect from the view model's events, observed against this screen's lifecycle, is
    // passed to handleEffect together with this screen's own nav controller and the completion
    // callback.
    ObserveEffects(lifecycle, events) { effect ->
        handleEffect(navController, onOnboardingCompleted, effect)
    }

    // The top bar is empty, and the content is a NavHost private to this screen that starts on the
    // Loading page; the Error page only replaces it when handleEffect receives an error.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {},
        content = { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = MatchesLoadingDestination.Loading,
                modifier = Modifier.padding(innerPadding),
            ) {
                composable<MatchesLoadingDestination.Loading>(content = MatchesLoadingSingletons.navContentLambda)

                composable<MatchesLoadingDestination.Error> {
                    // Retry calls saveProfile directly and leaves the loaded flag as it is, so a
                    // retry never re-runs the first submission from the LaunchedEffect above.
                    MatchingErrorScreen(onRetry = viewModel::saveProfile)
                }
            }
        }
    )
}

/**
 * The state helpers below only create, read and write this one Boolean flag; they hold no other
 * state.
 */
private fun createLoadedState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun readLoadedState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLoadedState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun handleEffect(
    navController: NavController,
    onCompleted: () -> Unit,
    effect: OnboardingResult
) {
    // The when statement covers Error by type and Success as a single object, and no other effect
    // changes what this screen shows.
    when (effect) {
        is OnboardingResult.Error -> {
            // An error only moves this screen's own nav graph to the Error page, in place of the
            // Loading page and of an earlier Error page; nothing is reported to the caller.
            navController.navigate(MatchesLoadingDestination.Error) {
                // Popping Loading inclusively takes the loading page off this graph's back stack,
                // so going back from Error does not show the progress page again.
                popUpTo(MatchesLoadingDestination.Loading) { inclusive = true }
                launchSingleTop = true
            }
        }

        // Success hands control to the caller and does not navigate this screen's nav graph at
        // all.
        OnboardingResult.Success -> {
            onCompleted()
        }
    }
}

@Composable
internal fun MatchesInProgressScreen() {
    // The loading view is tracked from the onResume callback, so returning to this screen can
    // report it again.
    LifecycleObserverEffect(onResume = { trackMatchesLoadingView() })

    Column(
        modifier = Modifier.background(MaterialTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is given here, so the bar animates without an end while the profile is
        // being matched.
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().height(4.dp),
            backgroundColor = MaterialTheme.colors.progressTrack
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 44.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.matches_loading_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.primaryText,
                style = MaterialTheme.typography.h4.bold
            )
            Text(
                text = stringResource(R.string.matches_loading_message),
                modifier = Modifier.padding(start = 24.dp, top = 44.dp, end = 24.dp),
                color = MaterialTheme.colors.primaryText,
                style = MaterialTheme.typography.caption
            )
        }
        // This spacer and the one after the image share the remaining height by weight 0.75 to 1,
        // so about 0.75 / 1.75, or 43 percent, of the free space sits above the image and 57
        // percent below.
        Spacer(Modifier.height(0.dp).weight(0.75f))
        Image(
            painter = painterResource(R.drawable.img_matches_loading),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(0.dp).weight(1f))
    }
}

@Composable
internal fun MatchingErrorScreen(onRetry: () -> Unit) {
    // The error view is tracked the same way as the loading view, once per resume of this page.
    LifecycleObserverEffect(onResume = { trackMatchesErrorView() })

    Column(
        modifier = Modifier.background(MaterialTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A progress of 1f fills the bar completely and stops the animation, which marks the
        // loading step as ended, here in failure.
        LinearProgressIndicator(
            progress = 1f,
            modifier = Modifier.fillMaxWidth().height(4.dp),
            backgroundColor = MaterialTheme.colors.progressTrack
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 44.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.matches_failure_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.primaryText,
                style = MaterialTheme.typography.h4.bold
            )
            Text(
                text = stringResource(R.string.matches_failure_body),
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = MaterialTheme.colors.primaryText,
                style = MaterialTheme.typography.caption
            )
        }
        // With weights 0.25 and 0.75, a quarter of the free height goes above the image and three
        // quarters between the image and the retry button, which pushes the button toward the
        // bottom.
        Spacer(Modifier.height(0.dp).weight(0.25f))
        Image(
            painter = painterResource(R.drawable.img_matches_error),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(0.dp).weight(0.75f))
        // The button fills the width apart from a 16 dp margin at each side, and each press calls
        // onRetry; its label comes from a lambda shared through MatchesLoadingSingletons.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            onClick = onRetry,
            content = MatchesLoadingSingletons.primaryButtonLambda
        )
    }
}

/**
 * Both tracking helpers report against ProfileOnboardingActivity and differ only in the Screen
 * value, loading here and error below.
 */
private fun trackMatchesLoadingView() {
    trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingMatchesLoading)
}

private fun trackMatchesErrorView() {
    trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingMatchesError)
}
