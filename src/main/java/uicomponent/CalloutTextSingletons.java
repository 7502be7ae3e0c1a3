/*
 * Creates six composable wrappers at class load, one for each EmptyCalloutContentLine body. Each
 * wrapper uses the key that its body passes to traceEventStart. Every getter returns its stored
 * wrapper, so all callers share one instance per body. The six bodies only run the skip check and
 * the trace markers, so none of them emits anything.
 */
package uicomponent;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class CalloutTextSingletons {
    public static final CalloutTextSingletons INSTANCE = new CalloutTextSingletons();
    /**
     * Example: 346281067 here matches the key traced in EmptyCalloutContentLine116. Change a key
     * here and in its body together.
     */
    private static Function2 emptyContentLine116 = ComposableLambdaKt.composableLambdaInstance(346281067, false, EmptyCalloutContentLine116.INSTANCE);
    private static Function2 emptyContentLine117 = ComposableLambdaKt.composableLambdaInstance(1880445575, false, EmptyCalloutContentLine117.INSTANCE);
    private static Function2 emptyContentLine172 = ComposableLambdaKt.composableLambdaInstance(122217662, false, EmptyCalloutContentLine172.INSTANCE);
    private static Function2 emptyContentLine173 = ComposableLambdaKt.composableLambdaInstance(-732356574, false, EmptyCalloutContentLine173.INSTANCE);
    private static Function2 emptyContentLine212 = ComposableLambdaKt.composableLambdaInstance(-1230336078, false, EmptyCalloutContentLine212.INSTANCE);
    private static Function2 emptyContentLine213 = ComposableLambdaKt.composableLambdaInstance(299506382, false, EmptyCalloutContentLine213.INSTANCE);

    /**
     * The getters follow no fixed order. Each one returns the field with the same numeric suffix.
     */
    public final Function2 getEmptyContentLine212() {
        return emptyContentLine212;
    }

    public final Function2 getEmptyContentLine173() {
        return emptyContentLine173;
    }

    public final Function2 getEmptyContentLine172() {
        return emptyContentLine172;
    }

    public final Function2 getEmptyContentLine117() {
        return emptyContentLine117;
    }

    public final Function2 getEmptyContentLine213() {
        return emptyContentLine213;
    }

    public final Function2 getEmptyContentLine116() {
        return emptyContentLine116;
    }
}
