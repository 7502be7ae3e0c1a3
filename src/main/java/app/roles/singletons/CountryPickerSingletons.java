/*
 * Builds the composable wrapper for CountryPickerLambda once, at class load, under key 61112210,
 * and hands that same object to every caller of getComposableLambda.
 */
package app.roles.singletons;

import Nj.Function2;

import S0.ComposableLambdaKt;

public final class CountryPickerSingletons {
    public static final CountryPickerSingletons INSTANCE = new CountryPickerSingletons();
    private static Function2 composableLambda = ComposableLambdaKt.composableLambdaInstance(61112210, false, CountryPickerLambda.INSTANCE);

    public final Function2 getComposableLambda() {
        return composableLambda;
    }
}
