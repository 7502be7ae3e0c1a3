/*
 * Composable body that, unless the skip check returns early, passes the image loaded for
 * IconResources.back, the text "Back" and a value read through r0_2.a.a(composer, r0_2.b) to
 * m0_2.a. The trace markers are keyed -561859122, matching its wrapper in
 * BackNavigationAppBarSingletons.
 */
package uicomponent;

import Aj.Unit;

import F0.m0_2;
import F0.r0_2;

import K0.Composer;
import K0.ComposerKt;

import Nj.Function2;

import icons.IconResources;

final class BackNavigationIconLambda implements Function2 {
    public static final BackNavigationIconLambda INSTANCE = new BackNavigationIconLambda();

    public final void content(Composer composer, int changed) {
        // Nothing changed since the last composition: skip this group
        if ((changed & 3) == 2 && composer.v()) {
            composer.B();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-561859122, changed, -1, "com.dorvodex.android.lib.ui.component.ComposableSingletons$BackNavigationAppBarKt.lambda$-561859122.<anonymous> (BackNavigationAppBar.kt:40)");
        }
        m0_2.a(x1.c_2.c(IconResources.back, composer, 0), "Back", null, r0_2.a.a(composer, r0_2.b).i(), composer, 48, 4);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The change mask arrives boxed and is unboxed with intValue before content runs.
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
