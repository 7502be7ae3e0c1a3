/*
 * Supplies the libphonenumber PhoneNumberUtil that PhoneNumberModule creates from the application
 * Context; the cast fails on another type and the check fails on null.
 */
package app.di;

import android.content.Context;

public abstract class ProvidePhoneNumberUtil implements dagger.internal.Factory {

    public static io.michaelrocks.libphonenumber.android.PhoneNumberUtil provide(PhoneNumberModule module, Context applicationContext) {
        return (io.michaelrocks.libphonenumber.android.PhoneNumberUtil) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.providePhoneNumberUtil(applicationContext)
        );
    }
}
