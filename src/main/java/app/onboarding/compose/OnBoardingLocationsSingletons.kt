/*
 * Holds the location step's icon, button and body objects, so callers pass the same instances on
 * every composition.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import s0.Q_2

internal object OnBoardingLocationsSingletons {

    val iconLambda: @Composable () -> Unit = LocationsIconContent
    val buttonLambda: @Composable Q_2.() -> Unit = LocationsButtonContent
    val bodyLambda: @Composable () -> Unit = LocationsBodyContent
}
