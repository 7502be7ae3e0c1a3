/*
 * Lays out the onboarding context-setting screen inside a Scaffold and records a screen view
 * through the lifecycle's resume callback. The caller supplies the only action, onClickNext, which
 * the primary button invokes, and the screen keeps no state of its own.
 */
package onboarding.profile.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Screen
import lifecycle.LifecycleObserverEffect
import theme.bold

/**
 * The context-setting step: a picture, a title and a description centred between two equal
 * spaces, and the button that goes on.
 */
@Composable
fun SettingContextScreen(onClickNext: () -> Unit) {
    // Tracking is tied to onResume rather than to composition, so a view is recorded for each
    // resume that LifecycleObserverEffect reports, not once per composition.
    LifecycleObserverEffect(onResume = {
        trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingContextSetting)
    })
    Scaffold { paddingValues ->
        // The padding is shared by the column, the top spacing of the title and description, and
        // the button's bottom spacing.
        val padding = 16.dp
        // The Scaffold's paddingValues are applied before the 16 dp padding, so content first
        // clears the scaffold's insets and then gets its own margin.
        Column(
            modifier = Modifier.padding(paddingValues).padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Two spacers of equal weight split the leftover height evenly, keeping the image and
            // texts centred above the button; for example, 200 dp left over gives 100 dp to each.
            Spacer(Modifier.fillMaxWidth().weight(1f))
            // A null contentDescription leaves the image out of accessibility output.
            Image(painter = painterResource(2131231121), contentDescription = null)
            Text(
                text = stringResource(2131952198),
                modifier = Modifier.padding(top = padding),
                style = MaterialTheme.typography.h5.bold,
            )
            // Only the description sets centre alignment; a title that wraps keeps default start
            // alignment within its own width.
            Text(
                text = stringResource(2131952197),
                modifier = Modifier.padding(top = padding),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
            // This weight must match the first spacer's weight, or the block shifts off centre.
            Spacer(Modifier.fillMaxWidth().weight(1f))
            // Padding of 12 dp on every side of an empty spacer yields a fixed 24 dp gap, so the
            // texts stay clear of the button even when the weighted spacers shrink to zero.
            Spacer(Modifier.padding(12.dp))
            PrimaryButton(modifier = Modifier.padding(bottom = padding), onClick = onClickNext) {
                Text(text = stringResource(2131951648))
            }
        }
    }
}
