package onboarding.profile.screen

import Aj.I_2
import F0.x1_2
import K0.l_2
import K0.o_2
import Nj.a_2
import Nj.p
import Nj.q_2
import S0.c_2
import s0.Q_2
import x1.g_2

object ContextSettingLambdas {
    /**
     * Passed to PrimaryButton in drawScreen as its content.
     */
    val buttonContent: q_2 = c_2.b(-1557428466, false, ContextSettingButtonLambda)

    private val screenContent: p = c_2.b(-489716281, false, ContextSettingScreenLambda)

    private
    object ContextSettingButtonLambda : q_2 {

        fun content(scope: Q_2, composer: l_2, changed: Int) {
            // changed = 16 may return early. Any value with bit 0 set always draws the label.
            if ((changed and 0x11) == 16 && composer.v()) {
                composer.B()
                return
            }
            if (o_2.H()) {
                o_2.Q(
                    -1557428466, changed, -1,
                    "com.dorvodex.android.features.onboarding.profile.presentation.view.screen.ComposableSingletons\$ContextSettingScreenKt.lambda\$-1557428466.<anonymous> (ContextSettingScreen.kt:81)"
                )
            }
            x1_2.b(
                g_2.b(2131951648, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            if (o_2.H()) {
                o_2.P()
            }
        }

        override fun f(scope: Any?, composer: Any?, changed: Any?): Any? {
            content(scope as Q_2, composer as l_2, (changed as Number).toInt())
            return I_2.a
        }
    }

    private
    object ContextSettingScreenLambda : p {

        private fun emptyAction(): I_2 {
            return I_2.a
        }

        fun content(composer: l_2, changed: Int) {
            if ((changed and 3) == 2 && composer.v()) {
                composer.B()
                return
            }
            if (o_2.H()) {
                o_2.Q(
                    -489716281, changed, -1,
                    "com.dorvodex.android.features.onboarding.profile.presentation.view.screen.ComposableSingletons\$ContextSettingScreenKt.lambda\$-489716281.<anonymous> (ContextSettingScreen.kt:91)"
                )
            }
            composer.T(1849434622)
            var remembered = composer.g()
            // Built once: emptyAction captures nothing, so g returns the stored instance on later
            // passes.
            if (remembered == l_2.a.a()) {
                remembered = a_2 { emptyAction() }
                composer.J(remembered)
            }
            val onClickNext = remembered as a_2
            composer.I()
            // With changed = 6, (6 and 6) != 0 skips the l check. (6 and 0xe) = 6 is not 4, so the
            // click lambda is never rebuilt, and (6 and 3) = 2 permits the early B() path.
            drawScreen(onClickNext, composer, 6)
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
