/*
 * Composable body kept as one shared instance. Unless the skip check returns early, it makes a
 * single m0_2.b call between trace markers keyed 61112210, which is the same key
 * CountryPickerSingletons uses when it wraps INSTANCE. invoke is how the wrapper reaches content.
 */
package app.roles.singletons;

import Aj.Unit;

import F0.m0_2;
import F0.r0_2;

import G0.a_2;

import H0.b_2;

import K0.Composer;
import K0.ComposerKt;

import Nj.Function2;

import O1.h_2;

import W0.i_2;

final class CountryPickerLambda implements Function2 {
    public static final CountryPickerLambda INSTANCE = new CountryPickerLambda();

    public final void content(Composer composer, int changed) {
        // Nothing changed since the last composition: skip this group
        if ((changed & 3) == 2 && composer.v()) {
            composer.B();
            return;
        }
        // The start and end markers use the same ComposerKt.H() test, so they open and close as a
        // pair.
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(61112210, changed, -1, "com.dorvodex.android.features.myprofile.presentation.view.ComposableSingletons$CountryPickerViewKt.lambda$61112210.<anonymous> (CountryPickerView.kt:207)");
        }
        m0_2.b(b_2.a(a_2.a_3.a), x1.g_2.b(2131951650, composer, 6), androidx.compose.foundation.layout.p.k(i_2.a_5, h_2.k(3), 0.0f, 2, null), r0_2.a.a(composer, r0_2.b).j(), composer, 384, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument has to be a Number. A null or any other type fails this cast.
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
