/*
 * Renders BackNavigationAppBar with the fixed title "Sample Title" and a back handler that does
 * nothing. The handler comes from the composer's stored value: a new lambda is built only when
 * composer.g() returns the same object as Composer.a.a(). Otherwise the returned object is cast
 * and passed on, so later runs can pass the object already stored.
 */
package uicomponent;

import Aj.Unit;

import K0.Composer;
import K0.ComposerKt;

import Nj.Function0;
import Nj.Function2;

final class BackNavigationTitleLambda implements Function2 {
    public static final BackNavigationTitleLambda INSTANCE = new BackNavigationTitleLambda();

    /**
     * Ignores the call and returns Unit, so pressing back in this body changes nothing.
     */
    private static final Unit onBackClick() {
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // Nothing changed since the last composition: skip this group
        if ((changed & 3) == 2 && composer.v()) {
            composer.B();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-582632405, changed, -1, "com.dorvodex.android.lib.ui.component.ComposableSingletons$BackNavigationAppBarKt.lambda$-582632405.<anonymous> (BackNavigationAppBar.kt:55)");
        }
        // composer.T(1849434622) and composer.I() enclose the handler lookup. Keep the lookup
        // between them and keep the two calls paired.
        composer.T(1849434622);
        // Remembered no-op back handler, created once per composition
        Object value = composer.g();
        if (value == Composer.a.a()) {
            value = (Function0) () -> {
                return onBackClick();
            };
            // The newly built lambda is handed to composer.J before it is used.
            composer.J(value);
        }
        Function0 function0 = (Function0) value;
        composer.I();
        BackNavigationAppBarKt.BackNavigationAppBar("Sample Title", function0, composer, 54);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
