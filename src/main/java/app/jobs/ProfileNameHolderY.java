/*
 * Public, non-final static string, equal to ProfileNameHolderX's; each copy can be reassigned
 * separately.
 */
package app.jobs;

public abstract class ProfileNameHolderY {
    public static String CLASS_NAME = "com.dorvodex.android.features.myprofile.presentation.e";
}
