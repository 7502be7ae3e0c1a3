/*
 * Holds the keyword step's icon, button and body objects, whose references never change between
 * recompositions.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import s0.Q_2

internal object OnBoardingKeywordsSingletons {

    val iconLambda: @Composable () -> Unit = KeywordsIconContent
    val buttonLambda: @Composable Q_2.() -> Unit = KeywordsButtonContent
    val bodyLambda: @Composable () -> Unit = KeywordsBodyContent
}
