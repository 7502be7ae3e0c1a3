/*
 * Public, non-final static string, equal to ProfileNameHolderC's; each copy can be reassigned
 * separately.
 */
package app.jobs;

public abstract class ProfileNameHolderD0 {
    public static String CLASS_NAME = "com.dorvodex.android.features.myprofile.presentation.x";
}
