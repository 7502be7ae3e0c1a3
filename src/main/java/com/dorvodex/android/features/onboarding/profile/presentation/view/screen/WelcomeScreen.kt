/*
 * Composable for the welcome step: a title and message at the top and four actions pinned to the
 * bottom. Each action is wired to one of the caller's callbacks, and a screen view is tracked on
 * every resume.
 */
package com.dorvodex.android.features.onboarding.profile.presentation.view.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.dorvodex.android.R
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Screen
import lifecycle.LifecycleObserverEffect
import onboarding.profile.screen.WelcomeComposables
import theme.bold

/**
 * The welcome step: go on with the profile questions, skip to home, or sign in or create an
 * account first.
 */
@Composable
fun WelcomeScreen(
    onLogin: () -> Unit,
    onCreateAccount: () -> Unit,
    onHome: () -> Unit,
    onComplete: () -> Unit,
) {
    // Tracked on resume rather than on first composition, so coming back to this screen from
    // another activity counts as a new view.
    LifecycleObserverEffect(onResume = {
        trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingWelcome)
    })
    // The scaffold's padding is applied before the 16dp margin, so the content stays clear of the
    // space the scaffold reserves.
    Scaffold { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            Text(stringResource(R.string.onboarding_welcome_title), style = MaterialTheme.typography.h4.bold)
            Text(
                stringResource(R.string.onboarding_welcome_message),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.body1,
            )
            // The weighted spacer takes all free height, which pushes the buttons to the bottom of
            // the column.
            Spacer(Modifier.weight(1f))
            // The contents of the primary and home buttons are shared lambdas from
            // WelcomeComposables; only their click targets are set here.
            PrimaryButton(onClick = onComplete, content = WelcomeComposables.primaryButtonLambda)
            TextButton(onClick = onHome, content = WelcomeComposables.secondaryButtonLambda)
            TextButton(onClick = onLogin) { Text(stringResource(R.string.onboarding_welcome_sign_in)) }
            TextButton(onClick = onCreateAccount) { Text(stringResource(R.string.onboarding_welcome_create_account)) }
        }
    }
}
