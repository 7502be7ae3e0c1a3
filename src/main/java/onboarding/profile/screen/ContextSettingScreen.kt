package onboarding.profile.screen

import Aj.I_2
import B1.O_2
import F0.r0_2
import F0.x1_2
import K0.E1_2
import K0.L0_2
import K0.X0_2
import K0.j_2
import K0.l_2
import K0.o_2
import Nj.a_2
import Nj.p
import O1.h_2
import W0.i_2
import androidx.compose.foundation.layout.s_2
import appbar.JoraTopAppBarKt
import button.PrimaryButtonKt
import com.dorvodex.android.analytics.behaviour.trackScreenView
import com.dorvodex.android.features.onboarding.profile.presentation.ProfileOnboardingActivity
import com.dorvodex.android.ng.domain.Screen
import s0.T_2
import s0.f_2
import s1.F_2
import textstyle.TextStyles
import u1.g_2

fun drawScreen(onClickNext: a_2, composer: l_2, changed: Int) {
    val screenComposer = composer.r(-908628704)
    val dirty: Int
    // onClickNext is checked with l only when bits 1-2 of changed are clear: true adds 4, false
    // adds 2. With changed = 0 and l false, dirty = 2, and (2 and 3) == 2 allows the early B()
    // path.
    if ((changed and 6) == 0) {
        dirty = changed or (if (screenComposer.l(onClickNext)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && screenComposer.v()) {
        screenComposer.B()
    } else {
        if (o_2.H()) {
            o_2.Q(
                -908628704, dirty, -1,
                "com.dorvodex.android.features.onboarding.profile.presentation.view.screen.SettingContextScreen (ContextSettingScreen.kt:30)"
            )
        }
        screenComposer.T(1849434622)
        var rememberedTracking = screenComposer.g()
        val empty = l_2.a
        // trackScreenView captures nothing, so it is built once and reused as the top bar's
        // onNavigationClick.
        if (rememberedTracking == empty.a()) {
            rememberedTracking = a_2 { trackScreenView() }
            screenComposer.J(rememberedTracking)
        }
        val onNavigationClick = rememberedTracking as a_2
        screenComposer.I()
        JoraTopAppBarKt.JoraTopAppBar(null, null, onNavigationClick, null, null, null, screenComposer, 384, 59)

        val modifier = i_2.a_5
        // Shared by the column, the top spacing of the title and description, and the button's
        // bottom spacing.
        val padding = 16f
        val columnModifier = androidx.compose.foundation.layout.p.i(modifier, h_2.k(padding))
        val measurePolicy: F_2 = f_2.a(s0.a_2.a.b(), W0.c_2.a.g(), screenComposer, 54)
        val keyHash = j_2.a(screenComposer, 0)
        val localMap = screenComposer.F()
        val materialized = W0.h_2.e(screenComposer, columnModifier)
        val node = g_2.C
        val factory = node.a()
        // Column layout node
        if (screenComposer.w() == null) {
            j_2.c()
        }
        screenComposer.u()
        if (screenComposer.o()) {
            screenComposer.D(factory)
        } else {
            screenComposer.H()
        }
        val updater = E1_2.a(screenComposer)
        E1_2.c(updater, measurePolicy, node.c())
        E1_2.c(updater, localMap, node.e())
        val setHash = node.b()
        // keyHash is written only when o() is true or the stored value differs, so an unchanged
        // key causes no write.
        if (updater.o() || updater.g() != keyHash) {
            updater.J(keyHash)
            updater.R(keyHash, setHash)
        }
        E1_2.c(updater, materialized, node.d())
        val column = s0.i_2.a
        // Mirrored by the identical call after the description. Change both together.
        T_2.a(s0.h_2.c(column, s_2.h(modifier, 0f, 1, null), 1f, false, 2, null), screenComposer, 0)
        o0.L_2.a(x1.c_2.c(2131231121, screenComposer, 6), null, null, null, null, 0f, null, screenComposer, 48, 124)
        val title = x1.g_2.b(2131952198, screenComposer, 6)
        val theme = r0_2.a
        val themeChanged = r0_2.b
        val titleStyle: O_2 = TextStyles.toTitleStyle(theme.c(screenComposer, themeChanged).h())
        x1_2.b(
            title, androidx.compose.foundation.layout.p.m(modifier, 0f, h_2.k(padding), 0f, 0f, 13, null), 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, screenComposer, 48, 0, 65532
        )
        val description = x1.g_2.b(2131952197, screenComposer, 6)
        val descriptionStyle: O_2 = theme.c(screenComposer, themeChanged).c()
        val center = M1.j_2.b.a()
        x1_2.b(
            description, androidx.compose.foundation.layout.p.m(modifier, 0f, h_2.k(padding), 0f, 0f, 13, null), 0L, 0L, null,
            null, null, 0L, null, M1.j_2.h(center), 0L, 0, false, 0, 0, null, descriptionStyle, screenComposer, 48, 0, 65020
        )
        T_2.a(s0.h_2.c(column, s_2.h(modifier, 0f, 1, null), 1f, false, 2, null), screenComposer, 0)
        T_2.a(androidx.compose.foundation.layout.p.i(modifier, h_2.k(12f)), screenComposer, 6)
        val buttonModifier = androidx.compose.foundation.layout.p.m(modifier, 0f, 0f, 0f, h_2.k(padding), 7, null)
        screenComposer.T(5004770)
        // True only when l reported onClickNext as different (the 4 bit). The lambda is then
        // rebuilt so it calls the new onClickNext instead of the one captured earlier.
        val clickChanged = (dirty and 0xe) == 4
        var rememberedClick = screenComposer.g()
        if (clickChanged || rememberedClick == empty.a()) {
            rememberedClick = a_2 { clickNext(onClickNext) }
            screenComposer.J(rememberedClick)
        }
        val onClick = rememberedClick as a_2
        screenComposer.I()
        PrimaryButtonKt.PrimaryButton(
            buttonModifier, onClick, false, null, null, ContextSettingLambdas.buttonContent, screenComposer, 196614, 28
        )
        screenComposer.P()
        if (o_2.H()) {
            o_2.P()
        }
    }
    val restartScope: X0_2? = screenComposer.y()
    // y() may return null. In that case no restart lambda is registered and drawScreen is not
    // re-invoked from here.
    if (restartScope != null) {
        restartScope.a(p { restartComposer, ignored ->
            recompose(onClickNext, changed, restartComposer as l_2, ignored as Int)
        })
    }
}

private fun trackScreenView(): I_2 {
    trackScreenView(ProfileOnboardingActivity::class.java, Screen.OnboardingContextSetting)
    return I_2.a
}

private fun clickNext(onClickNext: a_2): I_2 {
    onClickNext.invoke()
    return I_2.a
}

private fun recompose(onClickNext: a_2, changed: Int, composer: l_2, ignored: Int): I_2 {
    // Bit 0 is set before L0_2.a, so changed = 6 becomes 7. In drawScreen a dirty value with bit 0
    // set never passes the (dirty and 3) == 2 test.
    drawScreen(onClickNext, composer, L0_2.a(changed or 1))
    return I_2.a
}
