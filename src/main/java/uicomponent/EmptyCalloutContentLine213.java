/*
 * Composable body that emits nothing. When not skipped, it only opens and closes a trace section
 * keyed 299506382, the key CalloutTextSingletons uses for it.
 */
package uicomponent;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class EmptyCalloutContentLine213 implements Function2 {
    public static final EmptyCalloutContentLine213 INSTANCE = new EmptyCalloutContentLine213();

    public final void content(Composer composer, int changed) {
        // Nothing changed since the last composition: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Example: changed = 2 with getSkipping() true returns early. changed = 0 gives 0 & 3 = 0,
        // so the empty trace pair runs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(299506382, changed, -1, "com.dorvodex.android.lib.ui.component.ComposableSingletons$CalloutTextKt.lambda$299506382.<anonymous> (CalloutText.kt:213)");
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
