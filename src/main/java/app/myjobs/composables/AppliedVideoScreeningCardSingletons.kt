/*
 * Holds shared composable lambdas: button content for the not-started and submitted screening
 * states, each delegating to its renderer object, plus two private preview lambdas that render
 * sample cards.
 */
package app.myjobs.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AppliedVideoScreeningCardSingletons {
  val notStartedButtonContent: @Composable RowScope.() -> Unit = { ButtonWithIconLambda.render() }

  val submittedButtonContent: @Composable RowScope.() -> Unit = { ButtonLabelLambda.render() }

  private val notStartedPreview: @Composable () -> Unit = { NotStartedCardLambda.renderPreview() }

  private val submittedPreview: @Composable () -> Unit = { SubmittedCardLambda.renderPreview() }
}
