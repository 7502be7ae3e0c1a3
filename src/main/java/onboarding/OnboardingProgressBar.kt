package onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.progressTrack

/** How far through the onboarding's questions the user is, 0 to 1, across the screen's top. */
@Composable
fun OnboardingProgressBar(progress: Float) {
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier.fillMaxWidth().height(4.dp),
        backgroundColor = MaterialTheme.colors.progressTrack,
    )
}
