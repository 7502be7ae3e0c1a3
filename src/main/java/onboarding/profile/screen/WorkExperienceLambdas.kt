/*
 * Holds composable lambdas for the work-experience step: an empty top-bar slot body, and a screen
 * body that renders WorkExperience with sample industry-role selections and callbacks that do
 * nothing.
 */
package onboarding.profile.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType

object WorkExperienceLambdas {

    val topBarContent: @Composable RowScope.() -> Unit = { WorkExperienceTopBarLambda.content(this) }

    private val screenContent: @Composable () -> Unit = { WorkExperienceScreenLambda.content() }

    private object WorkExperienceTopBarLambda {

        /**
         * Emits nothing, so the top bar's row receives no content from this slot.
         */
        @Composable
        fun content(scope: RowScope) {
        }
    }

    private object WorkExperienceScreenLambda {

        private fun emptyAction(): Unit {
            return Unit
        }

        private fun emptySelectionChange(data: IndustryRoleData, type: WorkExperienceType): Unit {
            return Unit
        }

        @Composable
        fun content() {
            val onAction = { emptyAction() }
            // Sample industry/role selections
            val selections = mapOf(
                IndustryRoleData("11", "Industry1", "11", "Role1") to WorkExperienceType.LESS_THAN_1_YEAR,
                IndustryRoleData("12", "Industry2", "12", "Role2") to null,
                IndustryRoleData("12", "Industry2", "13", "Role3") to null
            )
            // Ignores both arguments, so a selection change leaves the sample map as built.
            val onSelectionChange = { data: IndustryRoleData, type: WorkExperienceType ->
                emptySelectionChange(data, type)
            }
            // Arguments are positional: the action, a map where two keys share industry id 12 with
            // different roles and only the first key has a type, the callback, then 0.5f and
            // false.
            WorkExperience(
                onAction, selections, onSelectionChange, 0.5f, false
            )
        }
    }
}
