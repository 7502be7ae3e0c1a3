/*
 * Holds composable lambdas for the context-setting step: a button body that shows one string
 * resource, and a screen body that renders SettingContextScreen with a next action.
 */
package onboarding.profile.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ContextSettingLambdas {
    val buttonContent: @Composable RowScope.() -> Unit = { ContextSettingButtonLambda.content(this) }

    private val screenContent: @Composable () -> Unit = { ContextSettingScreenLambda.content() }

    private
    object ContextSettingButtonLambda {

        @Composable
        fun content(scope: RowScope) {
            // Uses the same string resource id as the button inside SettingContextScreen.
            Text(stringResource(2131951648))
        }
    }

    private
    object ContextSettingScreenLambda {

        private fun emptyAction(): Unit {
            return Unit
        }

        @Composable
        fun content() {
            // The next callback only returns Unit, so pressing the button in this rendering has no
            // effect.
            val onClickNext = { emptyAction() }
            SettingContextScreen(onClickNext)
        }
    }
}
