package app.di

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberModule {
    /** The phone number parser, reading its metadata from the app's assets. */
    fun providePhoneNumberUtil(applicationContext: Context): PhoneNumberUtil =
        PhoneNumberUtil.createInstance(applicationContext)
}
