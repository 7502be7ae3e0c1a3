/*
 * Wraps the back-icon body and the sample-title body once, at class load. Each wrapper's key
 * equals the key its body passes to traceEventStart: -561859122 for the icon and -582632405 for
 * the title.
 */
package uicomponent;

import Nj.Function2;

import S0.ComposableLambdaKt;

public final class BackNavigationAppBarSingletons {
    public static final BackNavigationAppBarSingletons INSTANCE = new BackNavigationAppBarSingletons();
    private static Function2 backNavigationIconLambda = ComposableLambdaKt.composableLambdaInstance(-561859122, false, BackNavigationIconLambda.INSTANCE);
    private static Function2 backNavigationTitleLambda = ComposableLambdaKt.composableLambdaInstance(-582632405, false, BackNavigationTitleLambda.INSTANCE);

    /**
     * Every call returns the same wrapper object built when the class loaded.
     */
    public final Function2 getBackNavigationIconLambda() {
        return backNavigationIconLambda;
    }
}
