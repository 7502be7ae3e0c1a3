/*
 * Composable body that emits nothing. When not skipped, it only opens and closes a trace section
 * keyed -1230336078, the key CalloutTextSingletons uses for it.
 */
package uicomponent;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class EmptyCalloutContentLine212 implements Function2 {
    public static final EmptyCalloutContentLine212 INSTANCE = new EmptyCalloutContentLine212();

    public final void content(Composer composer, int changed) {
        // Nothing changed since the last composition: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Example: changed = 10 gives 10 & 3 = 2, which skips if getSkipping() is true. changed =
        // 9 gives 1, so the empty trace pair runs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1230336078, changed, -1, "com.dorvodex.android.lib.ui.component.ComposableSingletons$CalloutTextKt.lambda$-1230336078.<anonymous> (CalloutText.kt:212)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The cast accepts any boxed number, and intValue drops any fraction or high bits.
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
