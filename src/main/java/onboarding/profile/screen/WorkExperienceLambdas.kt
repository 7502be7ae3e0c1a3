package onboarding.profile.screen

import Aj.I_2
import Aj.y_2
import Bj.V_2
import K0.l_2
import K0.o_2
import Nj.a_2
import Nj.p
import Nj.q_2
import S0.c_2
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType
import s0.Q_2

object WorkExperienceLambdas {

    /**
     * Keyed by 359749881, the same number passed to o_2.Q inside the lambda. Keep the two equal if
     * either one changes.
     */
    val topBarContent: q_2 = c_2.b(359749881, false, WorkExperienceTopBarLambda)

    private val screenContent: p = c_2.b(93705321, false, WorkExperienceScreenLambda)

    private object WorkExperienceTopBarLambda : q_2 {

        fun content(scope: Q_2, composer: l_2, changed: Int) {
            // Bit 0 must be clear and bit 4 set. changed = 16 gives 16 and may return early, while
            // changed = 17 gives 17 and always runs the body.
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.B()
                return
            }
            // The body between this o_2.Q and the o_2.P below is empty, so nothing is emitted.
            // Each Q needs its P under the same o_2.H() check.
            if (o_2.H()) {
                o_2.Q(
                    359749881, changed, -1,
                    "com.dorvodex.android.features.onboarding.profile.presentation.view.screen.ComposableSingletons\$WorkExperienceScreenKt.lambda\$359749881.<anonymous> (WorkExperienceScreen.kt:74)"
                )
            }
            if (o_2.H()) {
                o_2.P()
            }
        }

        override fun f(scope: Any?, composer: Any?, changed: Any?): Any? {
            content(scope as Q_2, composer as l_2, (changed as Number).toInt())
            return I_2.a
        }
    }

    private object WorkExperienceScreenLambda : p {

        private fun emptyAction(): I_2 {
            return I_2.a
        }

        private fun emptySelectionChange(data: IndustryRoleData, type: WorkExperienceType): I_2 {
            return I_2.a
        }

        fun content(composer: l_2, changed: Int) {
            if ((changed and 3) == 2 && composer.v()) {
                composer.B()
                return
            }
            if (o_2.H()) {
                o_2.Q(
                    93705321, changed, -1,
                    "com.dorvodex.android.features.onboarding.profile.presentation.view.screen.ComposableSingletons\$WorkExperienceScreenKt.lambda\$93705321.<anonymous> (WorkExperienceScreen.kt:204)"
                )
            }
            composer.T(1849434622)
            var rememberedAction = composer.g()
            val empty = l_2.a
            if (rememberedAction == empty.a()) {
                // Captures nothing, so the first instance stored by J is what g returns on every
                // later pass.
                rememberedAction = a_2 { emptyAction() }
                composer.J(rememberedAction)
            }
            val onAction = rememberedAction as a_2
            composer.I()
            // Sample industry/role selections
            val selections = V_2.k(
                y_2.a(IndustryRoleData("11", "Industry1", "11", "Role1"), WorkExperienceType.LESS_THAN_1_YEAR),
                y_2.a(IndustryRoleData("12", "Industry2", "12", "Role2"), null),
                y_2.a(IndustryRoleData("12", "Industry2", "13", "Role3"), null)
            )
            composer.T(1849434622)
            var rememberedSelection = composer.g()
            if (rememberedSelection == empty.a()) {
                rememberedSelection = p { data, type ->
                    emptySelectionChange(data as IndustryRoleData, type as WorkExperienceType)
                }
                composer.J(rememberedSelection)
            }
            val onSelectionChange = rememberedSelection as p
            composer.I()
            // Industry "12" appears in two entries with different roles. Only the first entry
            // carries a WorkExperienceType.
            WorkExperienceScreenKt.WorkExperienceScreen(
                onAction, selections, onSelectionChange, 0.5f, false, null, composer, 28038, 32
            )
            if (o_2.H()) {
                o_2.P()
            }
        }

        override fun invoke(composer: Any?, changed: Any?): Any? {
            content(composer as l_2, (changed as Number).toInt())
            return I_2.a
        }
    }
}
