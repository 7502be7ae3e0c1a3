package app.di;

import android.content.Context;

public abstract class ProvidePhoneNumberUtil implements Vh.e_2 {

    /**
     * Passes the given context unchanged to the module's phone number factory method.
     */
    public static io.michaelrocks.libphonenumber.android.a_2 provide(PhoneNumberModule module, Context applicationContext) {
        return (io.michaelrocks.libphonenumber.android.a_2) Vh.d_2.c(
                module.providePhoneNumberUtil(applicationContext)
        );
    }
}
